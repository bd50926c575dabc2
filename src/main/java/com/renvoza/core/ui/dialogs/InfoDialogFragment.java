/*
 * Shows an alert with a message and a single button. The message and the button's label resource
 * id travel in the fragment arguments, so instances must come from newInstance, and the dialog can
 * be rebuilt from those arguments when the fragment is recreated.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with one button that closes it (e.g. "no internet").
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String ARG_BUTTON = "InfoDialogFragment.Args.ARG_BUTTON";
    private static final String ARG_MESSAGE = "InfoDialogFragment.Args.ARG_MESSAGE";

    public static InfoDialogFragment newInstance(int buttonResId, String message) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BUTTON, buttonResId);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, a click on the button only dismisses the alert and reports nothing
        // to anyone.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(getArguments().getInt(ARG_BUTTON), null)
                .create();
    }
}
