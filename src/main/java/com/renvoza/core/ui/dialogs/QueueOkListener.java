/*
 * Handles OK in the queue dialog by clearing the QueueManager singleton's tracks; the owner
 * fragment, dialog and button index go unused.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

import com.renvoza.core.deck.QueueManager;

class QueueOkListener implements DialogInterface.OnClickListener {

	// region Parent
	final QueueDialogFragment owner;
	// endregion

	// region Constructor
	QueueOkListener(QueueDialogFragment owner) {
		this.owner = owner;
	}
	// endregion
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QueueManager.getInstance().clearTracks();
	}

}
