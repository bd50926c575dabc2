/*
 * Handles the cancel button of the delete-mix dialog: it passes the built AlertDialog to the
 * owner's optional cancel listener, then dismisses the owning fragment.
 */
package com.renvoza.core.ui.dialogs;

import android.app.AlertDialog;
import android.view.View;

class DeleteMixCancelListener implements View.OnClickListener
{
	// region Parent
	final DeleteMixDialogFragment owner;
	// endregion

	// region Other fields
	final AlertDialog dialog;
	// endregion

	// region Constructor
	DeleteMixCancelListener(DeleteMixDialogFragment owner, AlertDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	// endregion

	@Override
	public void onClick(View view)
	{
		if (owner.cancelListener != null)
		{
			owner.cancelListener.onCancel(dialog);
		}

		owner.dismiss();
	}
}
