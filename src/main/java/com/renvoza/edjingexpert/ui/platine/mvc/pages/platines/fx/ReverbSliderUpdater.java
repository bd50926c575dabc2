/*
 * Shows an engine reverb time on the slider inverted: engine 0.8 puts it at 0.2.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class ReverbSliderUpdater implements Runnable{

    final float value;
    final ColorFxPage page;

    ReverbSliderUpdater(ColorFxPage page, float value) {
        this.page = page;
        this.value = value;
    }

    public void run() {
        page.reverbSlider.setSliderValue(1 - value, false);
    }

}
