/*
 * Maps the echo gain slider onto the deck controller as 1 - v, so slider 0.2 gives gain 0.8;
 * resetting the slider restores gain 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class EchoGainListener implements OnSliderValueChangeListener {

    final ColorFxPage page;

    EchoGainListener(ColorFxPage fxPage) {
        this.page = fxPage;
    }

    @Override
    public void onSliderValueChanged(float v) {
        this.page.deckController.setEchoGain(1.0f - v);
    }

    @Override
    public void onSliderValueReset() {
        this.page.deckController.setEchoGain(0.5f);
    }
}
