/*
 * Completes a getPlaylistForId request: when onLoaded runs, the cached collection for that
 * playlist id is passed to every listener of the NetworkAudioSource through onPlaylistForIdLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/* package */ class PlaylistByIdCallback extends NetworkCollectionCallback<Playlist, NetworkPlaylist> {

	/* package */ final NetworkAudioSource source;

	/* package */ PlaylistByIdCallback(NetworkAudioSource source, PagedResult<Playlist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// All listeners share one unmodifiable snapshot whose playlists carry this source's id;
		// pages applied to the cache afterwards leave it unchanged.
		PagedResult<Playlist> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onPlaylistForIdLoaded(collection);
		}
	}

}
