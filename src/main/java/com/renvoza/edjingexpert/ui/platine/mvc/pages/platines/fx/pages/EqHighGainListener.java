/*
 * Sends the high-band EQ slider to the deck as gain 1 - value, so slider 0.1 sets 0.9, and skips
 * the setter when the deck already holds that gain.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class EqHighGainListener implements OnSliderValueChangeListener {

    final EqPage page;

    EqHighGainListener(EqPage eqPage) {
        this.page = eqPage;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != this.page.deckController.getEqHighGain()) {
            this.page.deckController.setEqHighGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        // Reset targets the 0.5 midpoint, again only when it differs from the current gain.
        if (0.5f != this.page.deckController.getEqHighGain()) {
            this.page.deckController.setEqHighGain(0.5f);
        }
    }
}
