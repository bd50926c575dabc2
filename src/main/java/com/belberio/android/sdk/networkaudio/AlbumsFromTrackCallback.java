/*
 * Completes a getAlbumsFromTrack request: when onLoaded runs, the cached albums for one track are
 * passed to every listener of the NetworkAudioSource through onAlbumsFromTrackLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/* package */ class AlbumsFromTrackCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {

	/* package */ final NetworkAudioSource source;

	/* package */ AlbumsFromTrackCallback(NetworkAudioSource source, PagedResult<Album> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The snapshot is taken under the collection's lock, so listeners never see a half-applied
		// page, and later pages do not alter it.
		PagedResult<Album> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onAlbumsFromTrackLoaded(collection);
		}
	}

}
