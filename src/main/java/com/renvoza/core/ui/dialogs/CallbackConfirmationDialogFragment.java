/*
 * Shows an AlertDialog with a title, a message, a positive button and optional negative and
 * neutral buttons, and reports each click with a request code and an optional extra Bundle. The
 * newInstance overloads pack these into the fragment's arguments, and onCreateDialog checks and
 * reads them back, adding a negative or neutral button only when its id was stored. The callback
 * comes from setCallback or else from the attaching activity and is cleared on detach. The click
 * listener classes call it through the package-private field. The dialog window starts unfocusable
 * with the activity's system UI visibility, and onResume makes it focusable.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

/**
 * Dialog which display a text. Ask user to confirm or cancel the current action.
 */
public class CallbackConfirmationDialogFragment extends DialogFragment {

    /**
     * Positive button only, with a null extra Bundle.
     */
    public static CallbackConfirmationDialogFragment newInstance(int requestCode, int titleResourceId, int positiveButtonLabelResourceId,
                                                         String confirmationMessage) {

        return newInstance(requestCode, titleResourceId, positiveButtonLabelResourceId, confirmationMessage, null);
    }

    public static CallbackConfirmationDialogFragment newInstance(int requestCode, int titleResourceId, int positiveButtonLabelResourceId,
                                                         String confirmationMessage, Bundle extraBundle) {

        CallbackConfirmationDialogFragment dialog = new CallbackConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putInt("EditTextDialogFragment.Args.ARG_REQUEST_CODE", requestCode);
        args.putInt(Args.ARG_TITLE_RESOURCE_ID, titleResourceId);
        args.putInt(Args.ARG_POSITIVE_BUTTON_RESOURCE_ID, positiveButtonLabelResourceId);
        args.putString(Args.ARG_MESSAGE, confirmationMessage);
        // A null extraBundle is stored under the key, and onCreateDialog reads it back as null.
        args.putBundle("EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE", extraBundle);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Positive and negative buttons, with a null extra Bundle.
     */
    public static CallbackConfirmationDialogFragment newInstance(int requestCode, int titleResourceId, int positiveButtonLabelResourceId,
                                                         int negativeButtonLabelResourceId, String confirmationMessage) {

        return newInstance(requestCode, titleResourceId, positiveButtonLabelResourceId, negativeButtonLabelResourceId,
                confirmationMessage, null);
    }

    public static CallbackConfirmationDialogFragment newInstance(int requestCode, int titleResourceId, int positiveButtonLabelResourceId,
                                                          int negativeButtonLabelResourceId, String confirmationMessage, Bundle extraBundle) {


        CallbackConfirmationDialogFragment dialog = new CallbackConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putInt("EditTextDialogFragment.Args.ARG_REQUEST_CODE", requestCode);
        args.putInt(Args.ARG_TITLE_RESOURCE_ID, titleResourceId);
        args.putInt(Args.ARG_POSITIVE_BUTTON_RESOURCE_ID, positiveButtonLabelResourceId);
        args.putInt(Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID, negativeButtonLabelResourceId);
        args.putString(Args.ARG_MESSAGE, confirmationMessage);
        args.putBundle("EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE", extraBundle);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Stores all three button ids; only this overload stores a neutral button id.
     */
    public static CallbackConfirmationDialogFragment newInstance(int requestCode, int titleResourceId, int positiveButtonLabelResourceId,
                                                          int negativeButtonLabelResourceId, int neutralButtonLabelResourceId,
                                                          String confirmationMessage, Bundle extraBundle) {


        CallbackConfirmationDialogFragment dialog = new CallbackConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putInt("EditTextDialogFragment.Args.ARG_REQUEST_CODE", requestCode);
        args.putInt(Args.ARG_TITLE_RESOURCE_ID, titleResourceId);
        args.putInt(Args.ARG_POSITIVE_BUTTON_RESOURCE_ID, positiveButtonLabelResourceId);
        args.putInt(Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID, negativeButtonLabelResourceId);
        args.putInt(Args.ARG_NEUTRAL_BUTTON_RESOURCE_ID, neutralButtonLabelResourceId);
        args.putString(Args.ARG_MESSAGE, confirmationMessage);
        args.putBundle("EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE", extraBundle);

        dialog.setArguments(args);

        return dialog;
    }

    // Callback
    ConfirmationDialogCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback given through setCallback before attach wins; otherwise the activity must
        // implement the interface or attaching throws.
        if (this.callback == null) {
            if (activity instanceof ConfirmationDialogCallback) {
                this.callback = (ConfirmationDialogCallback) activity;
            } else {
                throw new IllegalStateException("Activity must implements ConfirmationDialog#Callback.");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared on every detach, so a callback from setCallback is lost and the next attach
        // falls back to the activity.
        callback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Args
        Bundle args = getArguments();
        // Throws unless the arguments hold a request code, title, positive button and message.
        checkArguments(args);

        int requestCode = args.getInt("EditTextDialogFragment.Args.ARG_REQUEST_CODE");
        Bundle extraBundle = args.getBundle("EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE");
        int titleResourceId = args.getInt(CallbackConfirmationDialogFragment.Args.ARG_TITLE_RESOURCE_ID);
        int positiveButtonLabelResourceId = args.getInt(CallbackConfirmationDialogFragment.Args.ARG_POSITIVE_BUTTON_RESOURCE_ID);
        // -1 stands for no button because the plain overloads never store these keys.
        int negativeButtonLabelResourceId = args.getInt(CallbackConfirmationDialogFragment.Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID, -1);
        int neutralButtonLabelResourceId = args.getInt(CallbackConfirmationDialogFragment.Args.ARG_NEUTRAL_BUTTON_RESOURCE_ID, -1);
        String message = args.getString(CallbackConfirmationDialogFragment.Args.ARG_MESSAGE);

        // Dialog
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The dialog can be cancelled, and no callback method is called from this class on cancel.
        builder.setTitle(titleResourceId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(positiveButtonLabelResourceId, new PositiveClickListener(this, requestCode, extraBundle));

        // A stored id of -1 also leaves the button out.
        if (negativeButtonLabelResourceId != -1) {
            builder.setNegativeButton(negativeButtonLabelResourceId, new NegativeClickListener(this, requestCode, extraBundle));
        }

        if (neutralButtonLabelResourceId != -1) {
            builder.setNeutralButton(neutralButtonLabelResourceId, new NeutralClickListener(this, requestCode, extraBundle));
        }

        AlertDialog editTextDialog = builder.create();

        // Not focusable while created, and same system UI visibility as the activity
        editTextDialog.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // The dialog's decor view requests the same system UI visibility flags as the activity's
        // decor view.
        editTextDialog.getWindow().getDecorView().setSystemUiVisibility(
            getActivity().getWindow().getDecorView().getSystemUiVisibility());

        return editTextDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clear the flag set in onCreateDialog
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // region Check

    private void checkArguments(Bundle args) {
        // The negative and neutral keys are not checked because the dialog treats them as
        // optional.
        if (args == null) {
            throw new IllegalArgumentException("Args can't be null.");
        }

        if (!args.containsKey("EditTextDialogFragment.Args.ARG_REQUEST_CODE")) {
            throw new IllegalArgumentException("Missing request code. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(CallbackConfirmationDialogFragment.Args.ARG_TITLE_RESOURCE_ID)) {
            throw new IllegalArgumentException("Missing title resource id. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(CallbackConfirmationDialogFragment.Args.ARG_POSITIVE_BUTTON_RESOURCE_ID)) {
            throw new IllegalArgumentException("Missing positive button resource id. Please use EditTextDialogFragment#newInstance()");
        }

        // containsKey passes even when the stored message is null.
        if (!args.containsKey(CallbackConfirmationDialogFragment.Args.ARG_MESSAGE)) {
            throw new IllegalArgumentException("Missing edit text hint resource id. Please use EditTextDialogFragment#newInstance()");
        }

    }

    // endregion

    // region Set

    public void setCallback(ConfirmationDialogCallback callback) {
        // Must be called before attach to take precedence over the activity, and again after every
        // detach.
        this.callback = callback;
    }

    // endregion

    /**
     * Keys used for this fragment argument.
     */
    private static class Args {
        /**
         * Key names for the title, buttons and message; the request code and extra Bundle use
         * inline literal keys.
         */
        private static final String ARG_TITLE_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_TITLE_RESOURCE_ID";
        private static final String ARG_POSITIVE_BUTTON_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_POSITIVE_BUTTON_RESOURCE_ID";
        private static final String ARG_NEGATIVE_BUTTON_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID";
        private static final String ARG_NEUTRAL_BUTTON_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_NEUTRAL_BUTTON_RESOURCE_ID";
        private static final String ARG_MESSAGE = "ConfirmationDialogFragment.Args.ARG_MESSAGE";
    }
}
