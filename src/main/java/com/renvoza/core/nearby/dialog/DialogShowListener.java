/*
 * Runs when the Nearby settings dialog appears and replaces the click handler of its positive
 * button. It keeps references to the dialog's fields, resources, context and request code, so
 * SaveClickListener, which receives this object, can read them when the button is pressed.
 */
package com.renvoza.core.nearby.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

class DialogShowListener implements DialogInterface.OnShowListener {
    final NearbySettingsDialog dialog;
    final AlertDialog alertDialog;
    /**
     * Package-private so that SaveClickListener can read these directly through the shared
     * instance.
     */
    final EditText djNameEdit;
    final EditText playlistNameEdit;
    final TextInputLayout playlistNameLayout;
    final Resources resources;
    final TextInputLayout djNameLayout;
    final Context context;
    final int requestCode;

    DialogShowListener(NearbySettingsDialog dialog, AlertDialog alertDialog, EditText djNameEdit, EditText playlistNameEdit, TextInputLayout playlistNameLayout, Resources resources, TextInputLayout djNameLayout, Context context, int requestCode) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
        this.djNameEdit = djNameEdit;
        this.playlistNameEdit = playlistNameEdit;
        this.playlistNameLayout = playlistNameLayout;
        this.resources = resources;
        this.djNameLayout = djNameLayout;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onShow( DialogInterface dialogInterface ) {

      // Setting the listener on the view itself bypasses the automatic dismiss, so the dialog stays
      // open while validation fails.
      Button okButton = this.alertDialog.getButton( DialogInterface.BUTTON_POSITIVE );
      // This happens in onShow because an AlertDialog's buttons exist only once the dialog has
      // been created; calling getButton earlier returns null.
      okButton.setOnClickListener( new SaveClickListener( this ) );

    }

}
