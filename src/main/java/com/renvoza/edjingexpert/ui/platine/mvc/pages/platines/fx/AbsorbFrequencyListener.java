/*
 * Forwards the absorb frequency slider of a ColorFxPage to that page's deck controller as 1 - v,
 * so slider 0.25 sets frequency 0.75; a slider reset sets the midpoint 0.5.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

class AbsorbFrequencyListener implements OnSliderValueChangeListener {

    final ColorFxPage page;

    AbsorbFrequencyListener(ColorFxPage fxPage) {
        this.page = fxPage;
    }

    @Override
    public void onSliderValueChanged(float v) {
        this.page.deckController.setAbsorbLHFreq(1.0f - v);
    }

    @Override
    public void onSliderValueReset() {
        this.page.deckController.setAbsorbLHFreq(0.5f);
    }
}
