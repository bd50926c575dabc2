package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded album page into an onAlbumsLoaded call on every listener the session has
 * registered.
 */
class AlbumSyncCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {
	final NetworkAudioSource session;

	AlbumSyncCallback(NetworkAudioSource session, PagedResult<Album> callback) {
		super(session, callback);
		this.session = session;
	}

	@Override
	public void onLoaded() {
		// The page carries the session id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(callback, session.getId());
		for (ResultListener listener : session.listeners)
			listener.onSearchAlbumsLoaded(page);
	}
}
