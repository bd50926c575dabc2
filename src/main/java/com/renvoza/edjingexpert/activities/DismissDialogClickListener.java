/*
 * Click handler that closes the dialog it was built with. The click does nothing with the stored
 * fragment.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final Dialog dialog;

    DismissDialogClickListener(SettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
