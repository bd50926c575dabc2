package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

/**
 * Sets the deck's low EQ from its inverted slider (slider 0.25 gives 0.75); a reset gives 0.5.
 */
class LowGainSliderListener implements OnSliderValueChangeListener {

    final EQOptionView view;

    LowGainSliderListener(EQOptionView view) {
        this.view = view;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != view.deckController.getEqLowGain()) {
            view.deckController.setEqLowGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        view.deckController.setEqLowGain(0.5f);
    }
}
