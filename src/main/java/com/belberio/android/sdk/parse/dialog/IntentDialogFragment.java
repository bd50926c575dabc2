/*
 * Builds an OK/Cancel alert dialog from a title, a message and two intents stored in the fragment
 * arguments by buildArgs. onCreateDialog reads them back and wires each button to a listener that
 * calls onPositiveClick or onNegativeClick with that button's intent. Both hooks only dismiss
 * here; subclasses override them to act on the intent. Arguments must be set before the dialog is
 * created, or the missing keys make creation throw.
 */
package com.belberio.android.sdk.parse.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public abstract class IntentDialogFragment extends DialogFragment
{
    private static final String ARG_MESSAGE = "IntentDialogFragment.Args.ARG_MESSAGE";
    private static final String ARG_TITLE = "IntentDialogFragment.Args.ARG_TITLE";
    private static final String ARG_POSITIVE_INTENT = "IntentDialogFragment.Args.ARG_POSITIVE_INTENT";
    private static final String ARG_NEGATIVE_INTENT = "IntentDialogFragment.Args.ARG_NEGATIVE_INTENT";

    public static Bundle buildArgs(String title, String message, Intent positive, Intent negative)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putParcelable(ARG_POSITIVE_INTENT, positive);
        args.putParcelable(ARG_NEGATIVE_INTENT, negative);
        return args;
    }

    protected IntentDialogFragment()
    {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Bundle args = getArguments();
        // buildArgs writes all four keys even when a value is null, so a null negative intent
        // still passes this check; only arguments built some other way fail it.
        if (!args.containsKey(ARG_MESSAGE) || !args.containsKey(ARG_TITLE) || !args.containsKey(ARG_POSITIVE_INTENT) || !args.containsKey(ARG_NEGATIVE_INTENT))
            throw new IllegalArgumentException("Some arguments are missing. Please use buildArgs(String, String, android.content.Intent, android.content.Intent)");

        final String title = args.getString(ARG_TITLE);
        final String message = args.getString(ARG_MESSAGE);
        final Intent positive = args.getParcelable(ARG_POSITIVE_INTENT);
        final Intent negative = args.getParcelable(ARG_NEGATIVE_INTENT);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this, positive))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this, negative));
        return builder.create();
    }

    /**
     * An override that replaces this body must call dismiss itself, as
     * OpenUrlConfirmationDialogFragment does.
     */
    protected void onPositiveClick(Intent positive)
    {
        dismiss();
    }

    protected void onNegativeClick(Intent negative)
    {
        dismiss();
    }
}
