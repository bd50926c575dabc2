package com.renvoza.core.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.sdk.android.djit.datamodels.Track;

/**
 * The constructor is package-private, so callers go through DeleteMixDialogBuilder, which refuses
 * a null track. The no-arg constructor is the one the system uses to recreate the dialog, which
 * then has no track and closes.
 */
@SuppressLint("ValidFragment")
public class DeleteMixDialogFragment extends DialogFragment
{
	// region Fields
	Track track;
	/**
	 * Either listener may be null; the click listeners check before calling.
	 */
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnDismissListener dismissListener;
	// endregion

	// region Constructor
	DeleteMixDialogFragment(Track track)
	{
		this.track = track;
	}

	public DeleteMixDialogFragment()
	{
	}
	// endregion

	// region DialogFragment methods
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if (track == null)
		{
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View dialogView = inflater.inflate(LayoutIds.dialog_delete_mix, null);

		builder.setView(dialogView);

		// The dialog is created before the buttons are wired so both listeners can hand it to
		// their callbacks.
		AlertDialog dialog = builder.create();

		// These are buttons in the custom layout, not AlertDialog buttons, so each listener must
		// dismiss the fragment itself.
		dialogView.findViewById(ViewIds.dialog_cancel).setOnClickListener(new DeleteMixCancelListener(this, dialog));
		dialogView.findViewById(ViewIds.dialog_ok).setOnClickListener(new DeleteMixOkListener(this, dialog));

		return dialog;
	}
	// endregion
}
