package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

/**
 * Shows a gain value the deck reported on its inverted slider, without telling the deck back.
 */
class VolumeRunnable implements Runnable {

    final EQOptionView view;
    final float value;

    VolumeRunnable(EQOptionView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        view.volumeView.updateSliderValue(1.0f - value, false);
    }
}
