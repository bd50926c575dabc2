package com.renvoza.core.ui.dialogs;

class SetTitleRunnable implements Runnable
{
	// region Parent
	final ShareMixDialogFragment owner;
	// endregion

	// region Fields
	final String text;
	// endregion

	// region Constructor
	SetTitleRunnable(ShareMixDialogFragment owner, String text)
	{
		this.owner = owner;
		this.text = text;
	}
	// endregion

	@Override
	public void run()
	{
		// titleView is assigned in onCreateDialog and read here on the handler's thread.
		owner.titleView.setText(text);
	}
}
