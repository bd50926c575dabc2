/*
 * Completes a getAlbumForArtist request: when onLoaded runs, the cached albums of one artist are
 * passed to every listener of the NetworkAudioSource through onArtistAlbumsLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/* package */ class AlbumsForArtistCallback extends NetworkCollectionCallback<Album, NetworkAlbum> {

	/* package */ final NetworkAudioSource source;

	/* package */ AlbumsForArtistCallback(NetworkAudioSource source, PagedResult<Album> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// One unmodifiable snapshot, with every album's source id set to this source's id, is
		// shared by all listeners and is not affected by later pages.
		PagedResult<Album> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onArtistAlbumsLoaded(collection);
		}
	}

}
