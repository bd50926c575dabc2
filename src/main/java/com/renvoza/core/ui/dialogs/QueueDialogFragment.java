/*
 * Confirmation dialog for the queue: OK runs QueueOkListener, which clears the tracks in
 * QueueManager, while Cancel has no listener and only closes the dialog; setCancelable(true) lets
 * the back key close it too.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.b.a.ids.StringRes;

public class QueueDialogFragment extends DialogFragment {

	public static QueueDialogFragment newInstance() {
		return new QueueDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity context = getActivity();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(StringRes.queue_dialog_title)
			.setCancelable(true)
			.setPositiveButton(android.R.string.ok, new QueueOkListener(this))
			.setNegativeButton(android.R.string.cancel, null);
		
		return builder.create();
	}
}
