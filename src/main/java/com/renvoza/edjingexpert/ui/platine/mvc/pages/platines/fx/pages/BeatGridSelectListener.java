/*
 * Turns beat-grid square events into deck commands: a selected square's identifier is mapped to a
 * pad layout by PadMappings and loaded into the deck, and unselecting switches the beat grid off.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import com.renvoza.core.util.PadMappings;
import com.renvoza.edjingexpert.ui.platine.customviews.FX.OnSquareChangedListener;

class BeatGridSelectListener implements OnSquareChangedListener {

    final RollFilterFxPage page;

    BeatGridSelectListener(RollFilterFxPage rollFilterFxPage) {
        this.page = rollFilterFxPage;
    }

    @Override
    public void onSquareSelected(int mapIdentifier) {
        this.page.deckController.setBeatGridMatrice(PadMappings.getLayout(mapIdentifier));
        // Activation is requested only when the grid is off, so choosing another square just swaps
        // the layout.
        if (!this.page.deckController.getIsBeatGridActive()) {
            this.page.deckController.setBeatGridActive(true);
        }
    }

    @Override
    public void onSquareUnselected() {
        this.page.deckController.setBeatGridActive(false);
    }
}
