/*
 * Implements the automix callback for the activity. Starting sets the global
 * AutomixManager.enabled flag, and stopping does nothing; the held activity is never used.
 */
package com.renvoza.core.activities;

import com.renvoza.core.deck.AutomixManager;

/**
 * Bridge between the automix manager and the activity.
 */
class AutomixStateAdapter implements AutomixCallback {
    final AutomixActivity activity;

    AutomixStateAdapter(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        AutomixManager.enabled = true;
    }

    @Override
    public void onStopped() {
    }
}
