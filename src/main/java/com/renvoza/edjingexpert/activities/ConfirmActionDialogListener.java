/*
 * Dialog button handler that runs one of two settings operations on the fragment, chosen by the
 * reset type fixed at construction.
 */
package com.renvoza.edjingexpert.activities;

import android.content.DialogInterface;

class ConfirmActionDialogListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    final SettingsResetType action;

    ConfirmActionDialogListener(SettingsFragment fragment, SettingsResetType action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any type other than REMOVE_DATA, including RESET_SETTINGS, restores preference defaults.
        if (action == SettingsResetType.REMOVE_DATA) {
            fragment.removeAllData();
        } else {
            fragment.resetPreferencesToDefaults();
        }
    }
}
