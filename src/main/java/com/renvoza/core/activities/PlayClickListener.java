package com.renvoza.core.activities;

import android.view.View;

/**
 * The on click listener that sets the automix pending start flag.
 */
class PlayClickListener implements View.OnClickListener {
    final AutomixActivity activity;

    PlayClickListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only flags a pending start. Playback is not started here.
        activity.automixManager.setPendingStart(true);
    }
}
