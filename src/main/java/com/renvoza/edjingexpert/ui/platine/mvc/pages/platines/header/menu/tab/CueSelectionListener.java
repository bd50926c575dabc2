/*
 * Forwards cue button events to the deck controller of the CueMenuView's selected deck. Selecting
 * a cue sets a cue point, clearing one removes it, and touch changes set the cue press state.
 * Selecting and clearing then save that deck's preload data through DeckManager.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.renvoza.core.deck.DeckManager;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesSelectionListener;

class CueSelectionListener implements CuesSelectionListener {
    final CueMenuView cueMenuView;

    CueSelectionListener(CueMenuView cueMenuView) {
        this.cueMenuView = cueMenuView;
    }


    /**
     * If the deck has no loaded track, the selection is ignored and nothing is saved.
     */
    @Override
    public void onCueSelected(int index) {
        // create a cues
        if (cueMenuView.deckControllers[cueMenuView.selectedDeck].getIsLoaded()) {
            cueMenuView.deckControllers[cueMenuView.selectedDeck].setCuePointForCueIndex(index);
            DeckManager.getInstance(cueMenuView.cuesButton.getContext()).savePreloadData(cueMenuView.selectedDeck);
        }
    }

    @Override
    public void onCueCleared(int index) {
        // remove a cues
        cueMenuView.deckControllers[cueMenuView.selectedDeck].removeCuePointForCueIndex(index);
        //Save cues
        DeckManager.getInstance(cueMenuView.cuesButton.getContext()).savePreloadData(cueMenuView.selectedDeck);
    }

    @Override
    public void onCueStateChanged(int index, boolean isTouched) {
        // The press state is passed straight through, and nothing is saved.
        cueMenuView.deckControllers[cueMenuView.selectedDeck].setCuePress(isTouched, index);
    }

}
