/*
 * Closes the share-mix dialog when its cancel button is clicked, with no other callback or state
 * change.
 */
package com.renvoza.core.ui.dialogs;

import android.view.View;

class ShareMixCancelListener implements View.OnClickListener
{
	// region Parent
	final ShareMixDialogFragment owner;
	// endregion

	// region Constructor
	ShareMixCancelListener(ShareMixDialogFragment owner)
	{
		this.owner = owner;
	}
	// endregion

	@Override
	public void onClick(View view)
	{
		owner.dismiss();
	}
}
