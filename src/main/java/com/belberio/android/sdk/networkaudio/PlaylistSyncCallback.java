package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded playlist page into an onSearchPlaylistsLoaded call on every listener the source has
 * registered.
 */
class PlaylistSyncCallback extends NetworkCollectionCallback<Playlist, NetworkPlaylist> {
	final NetworkAudioSource source;

	PlaylistSyncCallback(NetworkAudioSource source, PagedResult<Playlist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The page carries the source id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners)
			listener.onSearchPlaylistsLoaded(page);
	}
}
