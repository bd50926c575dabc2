package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded track page into an onSearchTracksLoaded call on every listener the source has
 * registered.
 */
class TrackSyncCallback extends NetworkCollectionCallback<Track, NetworkTrack> {
	final NetworkAudioSource source;

	TrackSyncCallback(NetworkAudioSource source, PagedResult<Track> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The page carries the source id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners)
			listener.onSearchTracksLoaded(page);
	}
}
