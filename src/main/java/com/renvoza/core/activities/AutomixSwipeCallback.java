/*
 * Decides which automix list rows may be dragged or swapped. Edge rows can do neither. A drag also
 * needs the centred row to differ from the last track row, and the row's track must pass the
 * manager's allowed check.
 */
package com.renvoza.core.activities;

import com.drariza.MovePredicate;
import com.sdk.android.djit.datamodels.Track;

class AutomixSwipeCallback extends MovePredicate {
    final AutomixActivity activity;

    AutomixSwipeCallback(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDrag(int position) {
        if (!activity.automixAdapter.isEdgePosition(position)
                && activity.layoutManager.getCenteredPosition()
                != activity.automixAdapter.getLastTrackPosition()) {
            // Adapter rows are one ahead of track indexes, so row 3 reads track 2; a null track
            // blocks the drag.
            Track track = activity.automixAdapter.getTrack(position - 1);
            if (track != null) {
                return activity.automixManager.checkTrackAllowed(track, true);
            }
        }
        return false;
    }

    @Override
    public boolean canSwap(int position) {
        return !activity.automixAdapter.isEdgePosition(position);
    }
}
