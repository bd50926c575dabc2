package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import com.renvoza.core.ui.platine.fx.OnSliderValueChangeListener;

/**
 * Sets the deck's gain from its inverted slider (slider 0.25 gives 0.75); a reset gives 0.5.
 */
class VolumeSliderListener implements OnSliderValueChangeListener {

    final EQOptionView view;

    VolumeSliderListener(EQOptionView view) {
        this.view = view;
    }

    @Override
    public void onSliderValueChanged(float value) {
        if (1.0f - value != view.deckController.getGain()) {
            view.deckController.setGain(1.0f - value);
        }
    }

    @Override
    public void onSliderValueReset() {
        view.deckController.setGain(0.5f);
    }
}
