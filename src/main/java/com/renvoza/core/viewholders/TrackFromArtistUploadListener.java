/*
 * Reports the outcome of an upload started from an artist track row as a short toast: completion
 * and failure each format their string resource with the track's name, while start and progress
 * are ignored. The toast uses the application context, and holder.track is read when the callback
 * fires, not when the upload began.
 */
package com.renvoza.core.viewholders;

import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.source.upload.UploadListener;

class TrackFromArtistUploadListener implements UploadListener {
	final TrackFromArtistLibraryViewHolder holder;

	TrackFromArtistUploadListener(TrackFromArtistLibraryViewHolder trackFromArtistLibraryViewHolder) {
		this.holder = trackFromArtistLibraryViewHolder;
	}

	@Override
	public void onUploadProgress(long transferredBytes, long totalBytes) {
	}

	@Override
	public void onUploadCompleted() {
		Toast.makeText(
				holder.addMarkImage.getContext().getApplicationContext(),
				String.format(holder.addMarkImage.getContext()
						.getApplicationContext()
						.getString(StringRes.dropbox_upload_complete),
						holder.track.getTrackName()), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onUploadFailed(UploadError error) {
		// The UploadError is not shown; only the track name fills the failure string.
		Toast.makeText(
				holder.addMarkImage.getContext().getApplicationContext(),
				String.format(holder.addMarkImage.getContext()
						.getApplicationContext()
						.getString(StringRes.dropbox_upload_failed),
						holder.track.getTrackName()), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onUploadStarted() {
	}
}
