package com.renvoza.core.adapters.collections;

import android.os.Bundle;

import com.renvoza.core.AppConfig;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.util.PreferencesHelper;

/**
 * Queue dialog listener
 */
class QueueDialogListener implements ConfirmationDialogCallback {

    final EditableTrackRow row;

    /**
     * Constructor
     * @param row the initial row
     */
    QueueDialogListener(EditableTrackRow row){
        this.row = row;
    }

    @Override
    public void onPositiveClick(int id, Bundle params) {
    }

    /**
     * Declining turns off the add-to-queue popup preference and also sample playback. addToQueue
     * checks sample playback before it shows AddTrackDialog.
     */
    @Override
    public void onNegativeClick(int id, Bundle params) {
        // Do not show the dialog again
        PreferencesHelper.setAddToQueuePopupShown(row.numberContainer.getContext(), false);

        // Do not play samples anymore
        AppConfig.setSampleAllowed(false);
    }

    @Override
    public void onNeutralClick(int id, Bundle params) {
    }
}
