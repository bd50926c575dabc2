/*
 * Spectrum-view callback that turns minute and second parts into milliseconds for the elapsed
 * text.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

class TrackTimeListener implements SSCurrentTimeOnTrackListener {

    final SpectrumMenu menu;

    TrackTimeListener(SpectrumMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onTimeChangedOnTrack(int deckId, int[] timeDecomposition) {
        // 1 : min, 2 : sec
        int time = (timeDecomposition[1] * 60 + timeDecomposition[2]) * 1000;
        // 3 min 25 s gives (180 + 25) * 1000 = 205000 ms; deckId and element 0 are not read.
        menu.setElapsedTime(time);
    }
}
