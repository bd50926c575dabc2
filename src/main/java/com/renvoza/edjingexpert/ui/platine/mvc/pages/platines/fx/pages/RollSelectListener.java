/*
 * Maps roll-square selection to deck effects on a RollFilterFxPage. Selecting a square acts only
 * once the deck reports its computation complete: it starts a roll scaled by that square's BPM
 * multiple from rollScales, so square 1 uses 0.25, and turns on absorb with its auto sequence.
 * Unselecting turns roll, absorb and auto sequence off.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import com.belberio.android.sdk.soundsystem.library.utils.SSUtils;
import com.renvoza.edjingexpert.ui.platine.customviews.FX.OnSquareChangedListener;

class RollSelectListener implements OnSquareChangedListener {

    final RollFilterFxPage page;

    RollSelectListener(RollFilterFxPage rollFilterFxPage) {
        this.page = rollFilterFxPage;
    }

    @Override
    public void onSquareSelected(int identifier) {
        if (this.page.deckController.getIsComputationComplete()) {
            SSUtils.activateRollBPMScaledWithBpmMultipleForDeck(this.page.rollScales.get(Integer.valueOf(identifier)).floatValue(), this.page.deckController);
            this.page.deckController.setAbsorbActive(true);
            this.page.deckController.setAbsorbAutoSequenceActive(true);
        }
    }

    @Override
    public void onSquareUnselected() {
        this.page.deckController.setRollActive(false);
        this.page.deckController.setAbsorbActive(false);
        this.page.deckController.setAbsorbAutoSequenceActive(false);
    }
}
