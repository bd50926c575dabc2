/*
 * Builds an alert with a message, an OK button that only closes it, and a "never" button handled
 * by NeverShowClickListener.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.b.a.ids.StringRes;

/**
 * Dialog showing the add track message, with a button to never show it again.
 *
 */
public class AddTrackDialog extends DialogFragment {

  public static AddTrackDialog newInstance() {
    return new AddTrackDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Activity activity = getActivity();

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    dialogBuilder.setMessage(StringRes.dialog_add_track)
        .setCancelable(true)
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(StringRes.fragment_connection_never, new NeverShowClickListener(this));

    return dialogBuilder.create();
  }
}
