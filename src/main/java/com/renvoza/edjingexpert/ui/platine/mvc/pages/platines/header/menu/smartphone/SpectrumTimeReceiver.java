/*
 * Time receiver that passes elapsed time to its spectrum menu only for that menu's deck and only
 * while the deck is playing.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.Context;

import com.renvoza.core.receivers.TimeReceiver;

class SpectrumTimeReceiver extends TimeReceiver {

    final SpectrumMenu spectrumMenu;

    SpectrumTimeReceiver(SpectrumMenu menu, Context context) {
        super(context);
        spectrumMenu = menu;
    }

    @Override
    public void onTrackTimeUpdated(int time, int deckId) {
        // super runs first; while the deck is paused the elapsed text keeps its last value.
        super.onTrackTimeUpdated(time, deckId);

        if (deckId == spectrumMenu.deckIndex && spectrumMenu.deckController.getIsPlaying()) {
            spectrumMenu.setElapsedTime(time);
        }
    }
}
