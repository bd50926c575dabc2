package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded artist page into an onArtistsLoaded call on every listener the session has
 * registered.
 */
class ArtistSyncCallback extends NetworkCollectionCallback<Artist, NetworkArtist> {
	final NetworkAudioSource session;

	ArtistSyncCallback(NetworkAudioSource session, PagedResult<Artist> callback) {
		super(session, callback);
		this.session = session;
	}

	@Override
	public void onLoaded() {
		// The page carries the session id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(callback, session.getId());
		for (ResultListener listener : session.listeners)
			listener.onSearchArtistsLoaded(page);
	}
}
