/*
 * Completes a getTracksForArtist request: when onLoaded runs, the cached tracks of one artist are
 * passed to every listener of the NetworkAudioSource through onTracksForArtistLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/* package */ class TracksForArtistCallback extends NetworkCollectionCallback<Track, NetworkTrack> {

	/* package */ final NetworkAudioSource source;

	/* package */ TracksForArtistCallback(NetworkAudioSource source, PagedResult<Track> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// One unmodifiable snapshot, with each track's source id set to this source's id, is
		// shared by all listeners and ignores later pages.
		PagedResult<Track> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onTracksForArtistLoaded(collection);
		}
	}

}
