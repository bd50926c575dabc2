package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Enabled and visible state are reported separately.
 */
public interface OnToggleListener {
    void onEnabled(boolean enabled);
    void onVisible(boolean visible);
}
