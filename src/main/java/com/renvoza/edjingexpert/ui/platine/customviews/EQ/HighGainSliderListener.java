package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

/**
 * Sets the deck's high EQ from its inverted slider (slider 0.25 gives 0.75); a reset gives 0.5.
 */
class HighGainSliderListener implements OnSliderValueChangeListener {

    final EQOptionView view;

    HighGainSliderListener(EQOptionView view) {
        this.view = view;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != view.deckController.getEqHighGain()) {
            view.deckController.setEqHighGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        view.deckController.setEqHighGain(0.5f);
    }
}
