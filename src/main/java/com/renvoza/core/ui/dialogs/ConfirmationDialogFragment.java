/*
 * Cancelable message dialog configured entirely through fragment arguments, so the Bundle keeps
 * the settings when the fragment is recreated. newInstance stores the positive button text and the
 * message, checkArguments rejects bundles without them, and onCreateDialog builds the alert,
 * adding a title and a negative button only when their ids are present. Like
 * CellularDownloadDialog, the window is created non-focusable and made focusable again in
 * onResume.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import android.view.WindowManager;

public class ConfirmationDialogFragment extends DialogFragment {

    private static final class Args {
        /**
         * Keys carry the class name as a prefix so they do not collide with other entries in the
         * same Bundle.
         */
        static final String ARG_TITLE_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_TITLE_RESOURCE_ID";
        static final String ARG_POSITIVE_BUTTON_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_POSITIVE_BUTTON_RESOURCE_ID";
        static final String ARG_NEGATIVE_BUTTON_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID";
        static final String ARG_MESSAGE = "ConfirmationDialogFragment.Args.ARG_MESSAGE";
    }

    /**
     * Only the positive button and message are written, so the title and negative keys are absent
     * and read back as -1.
     */
    public static ConfirmationDialogFragment newInstance(int positiveButtonResId, String message) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putInt(
                Args.ARG_POSITIVE_BUTTON_RESOURCE_ID,
                positiveButtonResId);
        args.putString(Args.ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Throws IllegalArgumentException before any value is read when the bundle or a required
        // key is missing.
        checkArguments(args);

        // -1 marks "not set": onCreateDialog skips setTitle for it, and likewise the negative
        // button below.
        int titleResId = args.getInt(Args.ARG_TITLE_RESOURCE_ID, -1);
        int positiveButtonResId = args.getInt(Args.ARG_POSITIVE_BUTTON_RESOURCE_ID);
        int negativeButtonResId = args.getInt(Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID, -1);
        String message = args.getString(Args.ARG_MESSAGE);

        FragmentActivity activity = getActivity();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveButtonResId, null);

        if (titleResId != -1) {
            dialog.setTitle(titleResId);
        }
        if (negativeButtonResId != -1) {
            dialog.setNegativeButton(negativeButtonResId, null);
        }

        AlertDialog res = dialog.create();

        // Keep the activity's system UI visibility on the dialog window
        res.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        res.getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Let the dialog window take focus again
        Dialog dialog = getDialog();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void checkArguments(Bundle args) {
        if (args == null) {
            throw new IllegalArgumentException("Args can't be null.");
        }
        if (!args.containsKey(Args.ARG_POSITIVE_BUTTON_RESOURCE_ID)) {
            throw new IllegalArgumentException(
                    "Missing positive button resource id. Please use SimpleDialogFragment#newInstance()");
        }
        if (!args.containsKey(Args.ARG_MESSAGE)) {
            throw new IllegalArgumentException(
                    "Missing edit text hint resource id. Please use SimpleDialogFragment#newInstance()");
        }
    }

}
