/*
 * Click listener that keeps the deck screen and asks it to open the settings screen on each tap.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

/**
 * Tablet settings button.
 */
class SettingsClickListener implements View.OnClickListener {

    final PlatineActivity activity;

    SettingsClickListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
