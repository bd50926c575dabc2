/*
 * Writes the delay slider to the engine's echo gain inverted: slider 0.3 sets gain 0.7, and a
 * reset sets 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class DelaySliderListener implements OnSliderValueChangeListener {

    final ColorFxPage page;

    DelaySliderListener(ColorFxPage page) {
        this.page = page;
    }

    public void onSliderValueChanged(float value) {
        page.deckController.setEchoGain(1 - value);
    }

    public void onSliderValueReset() {
        page.deckController.setEchoGain(0.5f);
    }

}
