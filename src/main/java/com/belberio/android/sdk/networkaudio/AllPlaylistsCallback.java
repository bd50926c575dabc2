/*
 * Completes a getAllPlaylists request: when onLoaded runs, the full playlist listing cached in the
 * NetworkAudioSource is passed to each of its listeners through onAllPlaylistsLoaded.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/* package */ class AllPlaylistsCallback extends NetworkCollectionCallback<Playlist, NetworkPlaylist> {

	/* package */ final NetworkAudioSource source;

	/* package */ AllPlaylistsCallback(NetworkAudioSource source, PagedResult<Playlist> cachedCollection) {
		super(source, cachedCollection);
		this.source = source;
	}

	@Override
	public void onLoaded() {
		// The snapshot copies the list, total and result code at this moment; all listeners share
		// it, and pages applied afterwards do not change it.
		PagedResult<Playlist> collection = NetworkAudioSource.copyWithSourceId(cachedCollection, source.getId());
		for (ResultListener listener : source.listeners) {
			listener.onAllPlaylistsLoaded(collection);
		}
	}

}
