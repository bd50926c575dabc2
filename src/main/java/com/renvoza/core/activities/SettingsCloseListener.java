/*
 * Closes the automix settings screen by finishing its activity when the close view is clicked.
 */
package com.renvoza.core.activities;

import android.view.View;

/**
 * Automix settings close method.
 */
class SettingsCloseListener implements View.OnClickListener {
    final AutomixSettingsActivity activity;

    SettingsCloseListener(AutomixSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
