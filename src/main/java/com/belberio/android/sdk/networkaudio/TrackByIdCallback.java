/*
 * Completes a getTrackForId request: when onLoaded runs, the cached collection for that track id
 * is passed to every listener of the NetworkAudioSource through onTrackForIdLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/* package */ class TrackByIdCallback extends NetworkCollectionCallback<Track, NetworkTrack> {

	/* package */ final NetworkAudioSource source;

	/* package */ TrackByIdCallback(NetworkAudioSource source, PagedResult<Track> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The snapshot is taken under the collection's lock and stamped with this source's id;
		// every listener receives that same object.
		PagedResult<Track> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onTrackForIdLoaded(collection);
		}
	}

}
