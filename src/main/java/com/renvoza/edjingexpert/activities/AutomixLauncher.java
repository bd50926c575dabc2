/*
 * Automix callback that, on start, sets the static AutomixManager.enabled flag and opens
 * AutomixActivityApp from the held activity; stopping does nothing.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;

import com.renvoza.core.activities.AutomixCallback;
import com.renvoza.core.deck.AutomixManager;

final class AutomixLauncher implements AutomixCallback {

  /* Field */ final android.support.v7.app.AppCompatActivity activity;

    AutomixLauncher(android.support.v7.app.AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        // The flag is set before startActivity, so it is already true when the launch is
        // requested.
        AutomixManager.enabled = true;
        Intent intent = new Intent(activity, AutomixActivityApp.class);
        activity.startActivity(intent);
    }

    @Override
    public void onStopped() {
    }
}
