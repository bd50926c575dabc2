/*
 * Handles the confirmation dialog for removing one automix track. The positive button removes the
 * position captured at construction. The negative and neutral buttons do nothing, and the loader
 * id and bundle are ignored.
 */
package com.renvoza.core.activities;

import android.os.Bundle;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

/**
 * A listener for dialogs sent from the automix activity.
 */
class AutomixLoaderCallbacks implements ConfirmationDialogCallback {
    final AutomixActivity activity;

    final int trackPosition;

    AutomixLoaderCallbacks(AutomixActivity activity, int trackPosition) {
        this.activity = activity;
        this.trackPosition = trackPosition;
    }

    @Override
    public void onPositiveClick(int loaderId, Bundle bundle) {
        activity.removeTrackAt(trackPosition);
    }

    @Override
    public void onNegativeClick(int loaderId, Bundle bundle) {
    }

    @Override
    public void onNeutralClick(int loaderId, Bundle bundle) {
    }
}
