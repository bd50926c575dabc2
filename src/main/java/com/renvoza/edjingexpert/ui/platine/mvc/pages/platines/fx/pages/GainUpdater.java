/*
 * Runnable posted by EqPage.onGainChanged that moves the gain slider to 1 - gain, so gain 0.75
 * gives slider 0.25.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

class GainUpdater implements Runnable {

    final EqPage page;

    final float gain;

    GainUpdater(EqPage eqPage, float gain) {
        this.page = eqPage;
        this.gain = gain;
    }

    @Override
    public void run() {
        this.page.gainSlider.setSliderValue(1.0f - this.gain, true);
    }
}
