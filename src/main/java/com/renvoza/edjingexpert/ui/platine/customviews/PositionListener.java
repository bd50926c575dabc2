package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Reports the loop value (in beats) when the loop is made shorter, switched on or off, or made
 * longer.
 */
public interface PositionListener {
    void onLoopDecreased(float loopValue);
    void onActiveChanged(boolean active, float loopValue);
    void onLoopIncreased(float loopValue);
}
