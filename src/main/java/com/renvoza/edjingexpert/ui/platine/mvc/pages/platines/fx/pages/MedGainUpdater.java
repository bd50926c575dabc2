/*
 * Runnable posted by EqPage.onEqMedGainChanged that moves the mid slider to 1 - value, so 0.5
 * leaves slider 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

class MedGainUpdater implements Runnable {

    final EqPage page;

    final float value;

    MedGainUpdater(EqPage eqPage, float value) {
        this.page = eqPage;
        this.value = value;
    }

    @Override
    public void run() {
        this.page.medSlider.setSliderValue(1.0f - this.value, true);
    }
}
