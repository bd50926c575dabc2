package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

/**
 * Time on track reported by the large spectrums: on phones it is shown in the deck's header.
 */
class PlatineTrackTimeListener implements SSCurrentTimeOnTrackListener {

    final PlatineActivity activity;

    PlatineTrackTimeListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChangedOnTrack(int deckId, int[] time) {
        if (!activity.isTablet && activity.deckViews != null) {
            activity.deckViews[deckId].updateTime(time);
        }
    }
}
