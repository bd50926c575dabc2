/*
 * Collects a track and optional cancel and dismiss listeners, then build() creates a
 * DeleteMixDialogFragment and copies the listeners into its package-private fields; setTrack must
 * be called before build().
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

import com.sdk.android.djit.datamodels.Track;

public class DeleteMixDialogBuilder
{
	// region Other fields
	private DeleteMixDialogFragment dialog;

	private Track track;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnDismissListener dismissListener;
	// endregion

	// region Builder methods
	public DeleteMixDialogBuilder setTrack(Track track)
	{
		this.track = track;

		return this;
	}

	public DeleteMixDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener)
	{
		this.cancelListener = cancelListener;

		return this;
	}

	public DeleteMixDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;

		return this;
	}

	public DeleteMixDialogFragment build()
	{
		// A null track is refused here, so the fragment's own null-track check only fires when the
		// system recreates it through the no-arg constructor.
		if (track == null)
		{
			throw new IllegalArgumentException("use setTrack(Track)");
		}

		dialog = new DeleteMixDialogFragment(track);
		dialog.cancelListener = cancelListener;
		dialog.dismissListener = dismissListener;

		return dialog;
	}
	// endregion
}
