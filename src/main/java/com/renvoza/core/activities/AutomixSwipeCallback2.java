/*
 * Supplies two per-position checks. a is false for fixed items and, during a transition, for the
 * position just before the current one. Otherwise it is true only when the preceding track exists
 * and the track source reports it ready. b is true for every non-fixed position.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;

class AutomixSwipeCallback2 extends com.c.a.a.a.i {

    final AutomixActivity activity;

    AutomixSwipeCallback2(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position) {
        boolean resultZ;

        if (activity.automixAdapter.isFixedItem(position)
                || (activity.recyclerView.isTransitioning()
                && position == activity.automixAdapter.getCurrentPosition() - 1)) {
            resultZ = false;
        } else {
            // The track index is one less than the position, so position 3 checks track 2.
            Track track = activity.automixAdapter.getTrack(position - 1);
            resultZ = track != null && activity.trackSource.isTrackReady(track, true);
        }

        return resultZ;
    }

    @Override
    public boolean b(int position) {
        return !activity.automixAdapter.isFixedItem(position);
    }

}
