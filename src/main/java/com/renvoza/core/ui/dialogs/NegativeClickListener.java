/*
 * Forwards a negative button click to the fragment's callback with the stored request code and
 * extra Bundle.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Listener to catch negative click on the dialog.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    final CallbackConfirmationDialogFragment dialog;
    final int requestCode;
    final Bundle extraBundle;

    NegativeClickListener(CallbackConfirmationDialogFragment dialog, int requestCode, Bundle extraBundle) {
        this.dialog = dialog;
        this.requestCode = requestCode;
        this.extraBundle = extraBundle;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // callback is read at click time, so whatever the fragment holds then is used.
        dialog.callback.onNegativeClick(requestCode, extraBundle);
    }
}
