package com.renvoza.core.activities;

import android.os.Bundle;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

/**
 * A listener for dialogs sent from the automix activity.
 */
class AutomixLoaderCallbacks implements ConfirmationDialogCallback {
    final AutomixActivity activity;

    final int loaderId;

    AutomixLoaderCallbacks(AutomixActivity activity, int loaderId) {
        this.activity = activity;
        this.loaderId = loaderId;
    }

    @Override
    public void onPositiveClick(int loaderId, Bundle bundle) {
        // Removes the track at the index stored at construction, not the loaderId the dialog
        // passes. The negative and neutral buttons do nothing.
        activity.removeTrackAt(this.loaderId);
    }

    @Override
    public void onNegativeClick(int loaderId, Bundle bundle) {
    }

    @Override
    public void onNeutralClick(int loaderId, Bundle bundle) {
    }
}
