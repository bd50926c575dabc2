/*
 * Click listener installed on the input dialog's positive button, reaching the dialog through its
 * DialogShowListener parent to call submit.
 */
package com.renvoza.core.ui.dialogs;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener
{
	// region Parent
	final DialogShowListener parent;
	// endregion

	// region Constructor
	PositiveButtonListener(DialogShowListener parent)
	{
		this.parent = parent;
	}
	// endregion

	@Override
	public void onClick(View view)
	{
		parent.owner.submit();
	}
}
