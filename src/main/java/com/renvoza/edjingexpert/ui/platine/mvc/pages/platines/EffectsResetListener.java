/*
 * Resets a deck when its tablet option bar reports a change. It clears the bar's active effects,
 * zeroes its active count, then calls the container's resetDeckEffects.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.renvoza.edjingexpert.ui.platine.customviews.OnValueChangedListener;

class EffectsResetListener implements OnValueChangedListener {

    final CenterContainer container;

    EffectsResetListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onValueChanged(int deckId) {
        container.optionBarsTablet[deckId].clearActiveEffects();
        container.optionBarsTablet[deckId].setNumberActiveEffects(0);
        container.resetDeckEffects(deckId);
    }
}
