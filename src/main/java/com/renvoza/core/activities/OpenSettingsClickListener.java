/*
 * When clicked, opens the automix settings screen by starting AutomixSettingsActivity from the
 * automix activity.
 */
package com.renvoza.core.activities;

import android.content.Intent;
import android.view.View;

/**
 * The on click listener for the settings view.
 */
class OpenSettingsClickListener implements View.OnClickListener {
    final AutomixActivity activity;

    OpenSettingsClickListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AutomixSettingsActivity.class);
        activity.startActivity(intent);
    }
}
