/*
 * Forwards a click on the push dialog's confirm button to the dialog's listener, along with the
 * push id and service id captured when the dialog was built.
 */
package com.renvoza.edjingexpert.ui.platine.pushdialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PushPopupDialog dialog;
    final String pushId;
    final String serviceId;

    ConfirmClickListener(PushPopupDialog dialog, String pushId, String serviceId) {
        this.dialog = dialog;
        this.pushId = pushId;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialog.listener.onPushConfirmed(pushId, serviceId);
    }
}
