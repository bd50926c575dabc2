package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

/**
 * Shows a medium EQ value the deck reported on its inverted slider, without telling the deck back.
 */
class MidGainRunnable implements Runnable {

    final EQOptionView view;
    final float value;

    MidGainRunnable(EQOptionView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        view.midGainSlider.updateSliderValue(1.0f - value, false);
    }
}
