package com.belberio.android.sdk.parse.dialog;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Click listener for the negative button.
 */
class NegativeClickListener implements DialogInterface.OnClickListener
{
    /**
     * The fragment owns the click behaviour. This listener only carries the negative intent to it.
     */
    final IntentDialogFragment fragment;
    final Intent intent;

    /**
     * Constructor.
     *
     * @param fragment the fragment hosting the dialog.
     * @param intent   the intent to emulate with the negative button clicked.
     */
    NegativeClickListener(IntentDialogFragment fragment, Intent intent)
    {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, and any subclass override of onNegativeClick decides the
        // outcome.
        fragment.onNegativeClick(intent);
    }
}
