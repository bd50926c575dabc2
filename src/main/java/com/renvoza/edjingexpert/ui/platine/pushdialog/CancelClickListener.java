/*
 * Forwards a click on the push dialog's cancel button to the dialog's listener, ignoring which
 * button was reported.
 */
package com.renvoza.edjingexpert.ui.platine.pushdialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PushPopupDialog dialog;

    CancelClickListener(PushPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialog.listener.onPushCancelled();
    }
}
