package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded artist page into an onSearchArtistsLoaded call on every listener the source has
 * registered.
 */
class ArtistSyncCallback extends NetworkCollectionCallback<Artist, NetworkArtist> {
	final NetworkAudioSource source;

	ArtistSyncCallback(NetworkAudioSource source, PagedResult<Artist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The page carries the source id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners)
			listener.onSearchArtistsLoaded(page);
	}
}
