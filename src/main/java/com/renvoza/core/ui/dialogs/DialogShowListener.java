package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener
{
	// region Parent
	final InputDialog owner;
	// endregion

	// region Other fields
	final AlertDialog dialog;
	// endregion

	// region Constructor
	DialogShowListener(InputDialog owner, AlertDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	// endregion

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		// Replace the default listener of the positive button
		Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// The listener is set in onShow because getButton returns null until the dialog is shown.
		// A View listener here replaces the default one, so the dialog no longer dismisses on its
		// own.
		button.setOnClickListener(new PositiveButtonListener(this));
	}
}
