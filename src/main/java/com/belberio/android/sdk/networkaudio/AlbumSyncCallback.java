package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded album page into an onSearchAlbumsLoaded call on every listener the source has
 * registered.
 */
class AlbumSyncCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {
	final NetworkAudioSource source;

	AlbumSyncCallback(NetworkAudioSource source, PagedResult<Album> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The page carries the source id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners)
			listener.onSearchAlbumsLoaded(page);
	}
}
