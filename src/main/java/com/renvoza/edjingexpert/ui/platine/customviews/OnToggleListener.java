package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Told true when a half of a pitch bend button is pressed and false when it is released.
 */
public interface OnToggleListener {
    void onBendDown(boolean pressed);
    void onBendUp(boolean pressed);
}
