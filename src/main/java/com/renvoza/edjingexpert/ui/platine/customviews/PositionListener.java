package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Reports a fraction on move, on an active-state change, and on release.
 */
public interface PositionListener {
    void onPositionChanged(float fraction);
    void onActiveChanged(boolean active, float fraction);
    void onRelease(float fraction);
}
