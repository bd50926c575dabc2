/*
 * Runnable posted by EqPage.onEqHighGainChanged that moves the high slider to 1 - value, so 0.6
 * gives slider 0.4.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

class HighGainUpdater implements Runnable {

    final EqPage page;

    final float value;

    HighGainUpdater(EqPage eqPage, float value) {
        this.page = eqPage;
        this.value = value;
    }

    @Override
    public void run() {
        this.page.highSlider.setSliderValue(1.0f - this.value, true);
    }
}
