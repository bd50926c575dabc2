/*
 * Confirmation dialog that, on OK, starts the stored intent and reports the push id through
 * ParseWrapper.trackPushValidation. newInstance stores the push id alongside the base arguments
 * and passes null as the negative intent, so Cancel only dismisses. onCreateDialog reads the id
 * into mPushId before the base class builds the dialog.
 */
package com.belberio.android.sdk.parse.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belberio.android.sdk.parse.ParseWrapper;

public class OpenUrlConfirmationDialogFragment extends IntentDialogFragment
{
    private static final String ARG_PUSH_ID = "OpenUrlConfirmationDialogFragment.Args.ARG_PUSH_ID";

    private String mPushId;

    public static OpenUrlConfirmationDialogFragment newInstance(String pushId, String title, String message, Intent intent)
    {
        OpenUrlConfirmationDialogFragment fragment = new OpenUrlConfirmationDialogFragment();

        Bundle args = buildArgs(title, message, intent, null);
        args.putString(ARG_PUSH_ID, pushId);
        fragment.setArguments(args);
        return fragment;
    }

    public OpenUrlConfirmationDialogFragment()
    {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Bundle args = getArguments();
        if (!args.containsKey(ARG_PUSH_ID))
            throw new IllegalArgumentException("Some arguments are missing. Please use buildArgs(String, String, String, android.content.Intent, android.content.Intent)");

        // onPositiveClick reads this field. It is reloaded from the arguments each time the dialog
        // is created, so a recreated fragment has it too.
        mPushId = args.getString(ARG_PUSH_ID);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void onPositiveClick(Intent positive)
    {
        FragmentActivity activity = getActivity();
        activity.startActivity(positive);
        // Tracking runs only after startActivity returns without throwing.
        ParseWrapper.trackPushValidation(mPushId);
        dismiss();
    }
}
