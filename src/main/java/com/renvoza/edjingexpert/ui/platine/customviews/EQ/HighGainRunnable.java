package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

/**
 * Shows a high EQ value the deck reported on its inverted slider, without telling the deck back.
 */
class HighGainRunnable implements Runnable {

    final EQOptionView view;
    final float value;

    HighGainRunnable(EQOptionView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        view.highGainSlider.updateSliderValue(1.0f - value, false);
    }
}
