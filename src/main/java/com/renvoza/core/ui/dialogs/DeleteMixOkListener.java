/*
 * Handles the confirm button of the delete-mix dialog: it deletes the owner's track from the mix
 * source, calls onAttached on that source, passes the AlertDialog to the optional dismiss listener
 * and dismisses the fragment.
 */
package com.renvoza.core.ui.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.mediasource.SourceManager;

class DeleteMixOkListener implements View.OnClickListener
{
	// region Parent
	final DeleteMixDialogFragment owner;
	// endregion

	// region Other fields
	final AlertDialog dialog;
	// endregion

	// region Constructor
	DeleteMixOkListener(DeleteMixDialogFragment owner, AlertDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	// endregion

	@Override
	public void onClick(View view)
	{
		// Delete mix
		RenvozaMixSource mixDataProvider = (RenvozaMixSource) SourceManager.getInstance().getSource(1);
		// The track's data id must parse as a long, or parseLong throws NumberFormatException
		// before anything is deleted or any listener runs.
		mixDataProvider.deleteMix(Long.parseLong(owner.track.getDataId()));
		mixDataProvider.onAttached();

		// Listener
		if (owner.dismissListener != null)
		{
			owner.dismissListener.onDismiss(dialog);
		}

		owner.dismiss();
	}
}
