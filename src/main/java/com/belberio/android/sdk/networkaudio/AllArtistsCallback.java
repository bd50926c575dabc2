/*
 * Completes a getAllArtists request: when onLoaded runs, the full artist listing cached in the
 * NetworkAudioSource is passed to each of its listeners through onArtistsLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

/* package */ class AllArtistsCallback extends NetworkCollectionCallback<Artist, NetworkArtist> {

	/* package */ final NetworkAudioSource source;

	/* package */ AllArtistsCallback(NetworkAudioSource source, PagedResult<Artist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// A single snapshot, stamped with this source's id and taken under the collection's lock,
		// is shared by all listeners and ignores later pages.
		PagedResult<Artist> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onArtistsLoaded(collection);
		}
	}

}
