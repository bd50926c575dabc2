/*
 * Drives the deck's Schroder reverberation dry/wet mix from a ColorFxPage slider, sending 1 - v,
 * so slider 0.3 yields mix 0.7; resetting the slider sets the mix to 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class ReverbDryWetListener implements OnSliderValueChangeListener {

    final ColorFxPage page;

    ReverbDryWetListener(ColorFxPage fxPage) {
        this.page = fxPage;
    }

    @Override
    public void onSliderValueChanged(float v) {
        this.page.deckController.setSchroderReverberationDryWet(1.0f - v);
    }

    @Override
    public void onSliderValueReset() {
        this.page.deckController.setSchroderReverberationDryWet(0.5f);
    }
}
