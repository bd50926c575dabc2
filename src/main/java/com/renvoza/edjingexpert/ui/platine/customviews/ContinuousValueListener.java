package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Callback for a slider that reports where a finger moves its thumb.
 */
public interface ContinuousValueListener {
    /**
     * Called when the thumb moves.
     *
     * @param thumbX x of the touch in the slider, in pixels.
     */
    void onThumbMoved(float thumbX);
}
