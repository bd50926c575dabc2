/*
 * Writes the EQ page's overall gain slider to the deck as 1 - value, calling setGain only when
 * that differs from the current gain; a reset writes 0.5 the same way.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class GainListener implements OnSliderValueChangeListener {

    final EqPage page;

    GainListener(EqPage eqPage) {
        this.page = eqPage;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != this.page.deckController.getGain()) {
            this.page.deckController.setGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        if (0.5f != this.page.deckController.getGain()) {
            this.page.deckController.setGain(0.5f);
        }
    }
}
