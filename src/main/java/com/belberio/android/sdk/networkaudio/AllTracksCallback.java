/*
 * Completes a getAllTracks request: when onLoaded runs, the full track listing cached in the
 * NetworkAudioSource is passed to each of its listeners through onAllTracksLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/* package */ class AllTracksCallback extends NetworkCollectionCallback<Track, NetworkTrack> {

	/* package */ final NetworkAudioSource source;

	/* package */ AllTracksCallback(NetworkAudioSource source, PagedResult<Track> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// Every listener receives the same unmodifiable snapshot, with each track's source id set
		// to this source's id, unaffected by later pages.
		PagedResult<Track> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onAllTracksLoaded(collection);
		}
	}

}
