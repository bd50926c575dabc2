package com.renvoza.core.activities;

import com.drariza.h;
import com.sdk.android.djit.datamodels.Track;

class AutomixSwipeCallback extends h {
    final AutomixActivity activity;

    AutomixSwipeCallback(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position) {
        // Refused for placeholder rows, and while the current track position equals the playing
        // position.
        if (!activity.trackAdapter.isPlaceholder(position)
                && activity.layoutManager.getCenteredPosition()
                != activity.trackAdapter.getPlayingPosition()) {
            // The track index is the row position minus one, so row 1 maps to track 0. A null
            // track refuses.
            Track track = activity.trackAdapter.trackAt(position - 1);
            if (track != null) {
                return activity.automixManager.checkTrackAllowed(track, true);
            }
        }
        return false;
    }

    @Override
    public boolean b(int position) {
        // Accepted for any row that is not a placeholder.
        return !activity.trackAdapter.isPlaceholder(position);
    }
}
