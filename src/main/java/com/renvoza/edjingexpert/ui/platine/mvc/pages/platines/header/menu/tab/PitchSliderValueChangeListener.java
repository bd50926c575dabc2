package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.renvoza.edjingexpert.ui.platine.customviews.FloatValueListener;

/**
 * Sets the deck's pitch from the slider position and shows the BPM difference it makes.
 */
class PitchSliderValueChangeListener implements FloatValueListener {

    final PitchMenuView menu;
    final int deckId;

    PitchSliderValueChangeListener(PitchMenuView menu, int deckId) {
        this.menu = menu;
        this.deckId = deckId;
    }

    @Override
    public void onValueChanged(float value) {
        float pitch = menu.positionToRatio(value);
        menu.deckController.setPitch(pitch);
        float diff = (pitch - 1f) * menu.deckController.getBPM();
        menu.diffPitchText.setText((pitch >= 1f ? "+" : "") + String.format("%.1f", diff));
    }
}
