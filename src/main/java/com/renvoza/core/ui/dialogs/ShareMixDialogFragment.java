/*
 * Shows share-mix progress in a dialog: onCreateDialog inflates the layout, wires the cancel
 * button and builds a ProgressController on the fragment's handler. setProgress and setTitle are
 * meant to be called afterwards, and both hand the view work to that handler.
 */
package com.renvoza.core.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;

@SuppressLint("ValidFragment")
public class ShareMixDialogFragment extends DialogFragment
{
	// region Other fields
	private ProgressController progressController;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler handler = new Handler();

	TextView titleView;
	// endregion

	// region DialogFragment methods
	@Override
	public Dialog onCreateDialog(Bundle bundle)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View dialogView = inflater.inflate(LayoutIds.dialog_share_mix, null);
		dialogView.findViewById(ViewIds.dialog_cancel).setOnClickListener(new ShareMixCancelListener(this));

		builder.setView(dialogView);

		ProgressBar progressBar = (ProgressBar) dialogView.findViewById(ViewIds.progressBar);
		TextView hintProgressBar = (TextView) dialogView.findViewById(ViewIds.hintProgressBar);
		titleView = (TextView) dialogView.findViewById(ViewIds.dialog_title);

		AlertDialog dialog = builder.create();

		// Build progress controller
		progressController = new ProgressControllerBuilder().setProgressBar(progressBar).setHintView(hintProgressBar).setHandler(handler).build();

		return dialog;
	}
	// endregion

	// region Update state
	public void setProgress(float progress)
	{
		// Before onCreateDialog runs there is no controller, so progress reported that early is
		// dropped.
		if (progressController != null)
		{
			progressController.updateProgress(progress);
		}
	}

	public void setTitle(String title)
	{
		// Posting lets callers on other threads set the title; titleView must be assigned by then,
		// which onCreateDialog does.
		handler.post(new SetTitleRunnable(this, title));
	}
	// endregion
}
