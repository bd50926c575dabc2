/*
 * UI-thread task that moves the pitch slider to the deck's pitch after a continuous-sync change.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

class PitchDeckSyncRunnable implements Runnable {

    final PitchMenuPage menu;
    final SSDeckController deck;

    PitchDeckSyncRunnable(PitchMenuPage menu, SSDeckController deck) {
        this.menu = menu;
        this.deck = deck;
    }

    @Override
    public void run() {
        // The pitch is read when the task runs, not captured when it was posted.
        menu.pitchSlider.setPitchValue(menu.positionFromPitch(deck.getPitch()), false);
    }
}
