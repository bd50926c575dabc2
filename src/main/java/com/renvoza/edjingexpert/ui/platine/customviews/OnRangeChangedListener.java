package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Receives the deck, the option (0 FX, 1 EQ) and whether its panel is now open.
 */
public interface OnRangeChangedListener {
    public void onRangeChanged(int deck, int option, boolean open);
}
