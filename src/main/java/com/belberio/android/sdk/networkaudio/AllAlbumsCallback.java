/*
 * Completes a getAllAlbums request: when onLoaded runs, the full album listing cached in the
 * NetworkAudioSource is passed to each of its listeners through onAlbumsLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/* package */ class AllAlbumsCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {

	/* package */ final NetworkAudioSource source;

	/* package */ AllAlbumsCallback(NetworkAudioSource source, PagedResult<Album> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// Every listener gets the same unmodifiable snapshot, with each album's source id set to
		// this source's id before it is handed out.
		PagedResult<Album> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onAlbumsLoaded(collection);
		}
	}

}
