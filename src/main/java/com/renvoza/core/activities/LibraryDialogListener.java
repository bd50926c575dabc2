/*
 * Listener for the library warning dialog. Only the neutral button acts: it sets the network
 * device popup preference back to false. Positive and negative clicks are ignored.
 */
package com.renvoza.core.activities;

import android.os.Bundle;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.util.PreferencesHelper;

/**
 * The library warning dialog listener.
 */
class LibraryDialogListener implements ConfirmationDialogCallback {
    final LibraryActivity activity;

    LibraryDialogListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int loaderId, Bundle bundle) {
    }

    @Override
    public void onNegativeClick(int loaderId, Bundle bundle) {
    }

    @Override
    public void onNeutralClick(int loaderId, Bundle bundle) {
        PreferencesHelper.setNetworkDevicePopupShown(activity, false);
    }
}
