/*
 * Whenever the delete-mix dialog is dismissed, however it closes, this reaches MixActivity through
 * the owning ShowDialogClickListener and calls refreshMixInfo(false).
 */
package com.renvoza.core.activities.share;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogClickListener owner;

    DialogDismissListener(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.activity.refreshMixInfo(false);
    }
}
