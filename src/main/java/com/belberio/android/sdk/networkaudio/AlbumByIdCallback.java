/*
 * Completes a getAlbumForId request: when onLoaded runs, the cached album collection is passed to
 * every listener of the NetworkAudioSource through onAlbumForIdLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/* package */ class AlbumByIdCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {

	/* package */ final NetworkAudioSource source;

	/* package */ AlbumByIdCallback(NetworkAudioSource source, PagedResult<Album> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// All listeners share one unmodifiable snapshot stamped with this source's id, so pages
		// applied to the cache later do not change what they received.
		PagedResult<Album> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onAlbumForIdLoaded(collection);
		}
	}

}
