package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Callback for a slider that reports its displayed value as it changes.
 */
public interface ContinuousValueListener {
    /**
     * Called when the value changes.
     *
     * @param value Displayed value.
     */
    void onProgressChanged(float value);
}
