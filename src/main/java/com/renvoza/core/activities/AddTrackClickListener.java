package com.renvoza.core.activities;

import android.view.View;

/**
 * The on click listener for the add track view.
 */
class AddTrackClickListener implements View.OnClickListener {
    final AutomixActivity activity;

    AddTrackClickListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The insertion index comes from the list's add-track slot, not from the clicked view.
        int position = activity.recyclerView.getPositionAddTrack();
        activity.addTrackAt(position);
    }
}
