/*
 * Shows an engine absorb frequency on the slider inverted: engine 0.25 puts it at 0.75.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class AbsorbSliderUpdater implements Runnable{

    final float value;
    final ColorFxPage page;

    AbsorbSliderUpdater(ColorFxPage page, float value) {
        this.page = page;
        this.value = value;
    }

    public void run() {
        page.absorbSlider.setSliderValue(1 - value, false);
    }

}
