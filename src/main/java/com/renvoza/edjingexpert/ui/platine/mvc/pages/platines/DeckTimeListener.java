/*
 * Forwards a deck's playback time to that deck's header on smartphones only; on tablets the update
 * is dropped.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

class DeckTimeListener implements SSCurrentTimeOnTrackListener {

    final CenterContainer container;

    DeckTimeListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onTimeChangedOnTrack(int deckIndex, int[] timeDuration) {
        if (!container.isTablet) {
            container.headers[deckIndex].updateTime(timeDuration);
        }
    }
}
