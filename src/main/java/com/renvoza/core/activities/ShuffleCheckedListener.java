/*
 * Keeps shuffle in step with its toggle. The checked state sets both the activity's shuffleEnabled
 * flag, which the next-track tasks read, and the queue manager's shuffle setting.
 */
package com.renvoza.core.activities;

import android.widget.CompoundButton;

/**
 * The on checked change listener for the shuffle button.
 */
class ShuffleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutomixActivity activity;

    ShuffleCheckedListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.shuffleEnabled = isChecked;
        activity.queueManager.setShuffle(activity.shuffleEnabled);
    }
}
