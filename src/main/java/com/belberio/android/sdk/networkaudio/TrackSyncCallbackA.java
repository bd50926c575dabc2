package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded track page into an onTracksLoaded call on every listener the session has
 * registered.
 */
class TrackSyncCallbackA extends NetworkCollectionCallback<Track, NetworkTrack> {
	final NetworkAudioSource session;

	TrackSyncCallbackA(NetworkAudioSource session, PagedResult<Track> callback) {
		super(session, callback);
		this.session = session;
	}

	@Override
	public void onLoaded() {
		// The page carries the session id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(callback, session.getId());
		for (ResultListener listener : session.listeners)
			listener.onSearchTracksLoaded(page);
	}
}
