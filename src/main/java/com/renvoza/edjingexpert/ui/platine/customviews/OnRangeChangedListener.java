package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Receives the new bounds and whether the position should follow.
 */
public interface OnRangeChangedListener {
    public void onRangeChanged(int min, int max, boolean updatePosition);
}
