/*
 * Sends the mid-band EQ slider to the deck as gain 1 - value, so slider 0.7 sets 0.3, skipping the
 * call when the deck already has that gain.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class EqMedGainListener implements OnSliderValueChangeListener {

    final EqPage page;

    EqMedGainListener(EqPage eqPage) {
        this.page = eqPage;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != this.page.deckController.getEqMedGain()) {
            this.page.deckController.setEqMedGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        // A reset writes the 0.5 midpoint, but only if the mid gain is not already there.
        if (0.5f != this.page.deckController.getEqMedGain()) {
            this.page.deckController.setEqMedGain(0.5f);
        }
    }
}
