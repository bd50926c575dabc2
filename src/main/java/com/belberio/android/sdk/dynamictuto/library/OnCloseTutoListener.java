package com.belberio.android.sdk.dynamictuto.library;

/**
 * Listener of a tutorial's close: given to {@link TutorialView#setCloseTutoListener}, it hears the
 * dialog's state changes, with isOpen false when the dialog closes.
 */
public interface OnCloseTutoListener extends OnDialogStateListener {
}
