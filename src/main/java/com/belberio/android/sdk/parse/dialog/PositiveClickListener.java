package com.belberio.android.sdk.parse.dialog;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Click listener for the positive button.
 */
class PositiveClickListener implements DialogInterface.OnClickListener
{
    /**
     * The fragment owns the click behaviour. This listener only carries the positive intent to it.
     */
    final IntentDialogFragment fragment;
    final Intent intent;

    /**
     * Constructor.
     *
     * @param fragment the fragment hosting the dialog.
     * @param intent   the intent to emulate with the positive button clicked.
     */
    PositiveClickListener(IntentDialogFragment fragment, Intent intent)
    {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, and any subclass override of onPositiveClick decides the
        // outcome.
        fragment.onPositiveClick(intent);
    }
}
