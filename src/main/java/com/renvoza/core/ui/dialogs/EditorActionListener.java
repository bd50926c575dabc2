/*
 * Lets the keyboard's Done action submit the input dialog just as its positive button does;
 * returning true consumes that action, and any other action returns false so default handling
 * runs.
 */
package com.renvoza.core.ui.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{

	// region Parent
	final InputDialog owner;
	// endregion

	// region Constructor
	EditorActionListener(InputDialog owner)
	{
		this.owner = owner;
	}
	// endregion

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			owner.submit();
			return true;
		}
		else
		{
			return false;
		}
	}
}
