package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

/**
 * Sets the deck's medium EQ from its inverted slider (slider 0.25 gives 0.75); a reset gives 0.5.
 */
class MidGainSliderListener implements OnSliderValueChangeListener {

    final EQOptionView view;

    MidGainSliderListener(EQOptionView view) {
        this.view = view;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != view.deckController.getEqMedGain()) {
            view.deckController.setEqMedGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        view.deckController.setEqMedGain(0.5f);
    }
}
