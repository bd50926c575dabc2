/*
 * Routes the input dialog's negative button to the owner's cancelInput; the clicked dialog and
 * button index are not used.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener
{
	// region Parent
	final InputDialog owner;
	// endregion

	// region Constructor
	NegativeButtonListener(InputDialog owner)
	{
		this.owner = owner;
	}
	// endregion

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.cancelInput();
	}

}
