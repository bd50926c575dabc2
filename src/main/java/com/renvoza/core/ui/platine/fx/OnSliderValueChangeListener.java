package com.renvoza.core.ui.platine.fx;

/**
 * Receives the value of an FX or EQ slider (0..1) when the user moves it, and its reset.
 */
public interface OnSliderValueChangeListener {
    void onSliderValueChanged(float value);

    void onSliderValueReset();
}
