package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

/**
 * Shows a low EQ value the deck reported on its inverted slider, without telling the deck back.
 */
class LowGainRunnable implements Runnable {

    final EQOptionView view;
    final float value;

    LowGainRunnable(EQOptionView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        view.lowGainSlider.updateSliderValue(1.0f - value, false);
    }
}
