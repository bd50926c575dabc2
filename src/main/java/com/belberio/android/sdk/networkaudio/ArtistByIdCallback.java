/*
 * Completes a getArtistForId request: when onLoaded runs, the cached collection for that artist id
 * is passed to every listener of the NetworkAudioSource through onArtistForIdLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

/* package */ class ArtistByIdCallback extends NetworkCollectionCallback<Artist, NetworkArtist> {

	/* package */ final NetworkAudioSource source;

	/* package */ ArtistByIdCallback(NetworkAudioSource source, PagedResult<Artist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// One snapshot, stamped with this source's id and taken under the collection's lock, is
		// shared by all listeners and ignores later pages.
		PagedResult<Artist> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onArtistForIdLoaded(collection);
		}
	}

}
