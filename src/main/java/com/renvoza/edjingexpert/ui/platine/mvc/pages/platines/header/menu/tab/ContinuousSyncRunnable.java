package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

/**
 * Moves the slider to the pitch continuous sync gave the deck (read when run).
 */
class ContinuousSyncRunnable implements Runnable {

    final PitchMenuView menu;
    final SSDeckController deck;

    ContinuousSyncRunnable(PitchMenuView menu, SSDeckController deck) {
        this.menu = menu;
        this.deck = deck;
    }

    @Override
    public void run() {
        menu.pitchSlider.setPitchValue(menu.toSliderPosition(deck.getPitch()), false);
    }
}
