package com.belberio.android.sdk.dynamictuto.library;

/**
 * Listener of the dialog state
 */
public interface OnDialogStateListener
{
	/**
	 * Called when the dialog changes its state 
	 * @param sender
	 * 			tutorial view sender
	 * @param isOpen
	 * 			dialog state
	 */
	void onStateChanged(TutorialView sender, boolean isOpen);
}
