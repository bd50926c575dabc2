/*
 * Confirmation-dialog callback for an artist track row: only the negative button acts, clearing
 * the add-to-queue popup preference through the row's number container context and calling
 * AppConfig.setSampleAllowed with false, while positive and neutral clicks do nothing.
 */
package com.renvoza.core.viewholders;

import android.os.Bundle;

import com.renvoza.core.AppConfig;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

class TrackFromArtistConfirmCallback implements ConfirmationDialogCallback {
	final TrackFromArtistLibraryViewHolder holder;

	TrackFromArtistConfirmCallback(TrackFromArtistLibraryViewHolder trackFromArtistLibraryViewHolder) {
		this.holder = trackFromArtistLibraryViewHolder;
	}

	@Override
	public void onPositiveClick(int requestCode, Bundle arguments) {
	}

	@Override
	public void onNegativeClick(int requestCode, Bundle arguments) {
		PreferencesHelper.setAddToQueuePopupShown(
				holder.numberContainer.getContext(), false);
		AppConfig.setSampleAllowed(false);
	}

	@Override
	public void onNeutralClick(int requestCode, Bundle arguments) {
	}
}
