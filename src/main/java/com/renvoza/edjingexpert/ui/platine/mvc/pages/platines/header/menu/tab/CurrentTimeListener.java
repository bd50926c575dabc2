package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

/**
 * Shows the elapsed time the little spectrum reports (index 1 minutes, index 2 seconds).
 */
class CurrentTimeListener implements SSCurrentTimeOnTrackListener {

    final SpectrumMenuView menu;

    CurrentTimeListener(SpectrumMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onTimeChangedOnTrack(int deckId, int[] timeDecomposition) {
        menu.setElapsedTime((timeDecomposition[1] * 60 + timeDecomposition[2]) * 1000);
    }
}
