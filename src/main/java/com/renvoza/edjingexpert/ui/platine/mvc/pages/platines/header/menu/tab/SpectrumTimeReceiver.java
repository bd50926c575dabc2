/*
 * Shows the elapsed time of this menu's deck, taken from track time broadcasts, and only while
 * that deck is playing.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.Context;

import com.renvoza.core.receivers.TimeReceiver;

/**
 * Elapsed time of this deck, while it plays.
 */
class SpectrumTimeReceiver extends TimeReceiver {

    final SpectrumMenuView menu;

    SpectrumTimeReceiver(SpectrumMenuView menu, Context context) {
        super(context);
        this.menu = menu;
    }

    @Override
    public void onTrackTimeUpdated(int time, int deckId) {
        // The base class handles each update first, including those for other decks.
        super.onTrackTimeUpdated(time, deckId);
        // Updates for the other deck, or for a paused deck, leave the shown time unchanged.
        if (deckId == menu.deckId && menu.deckController.getIsPlaying()) {
            menu.setElapsedTime(time);
        }
    }
}
