package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * Turns a loaded playlist page into an onPlaylistsLoaded call on every listener the session has
 * registered.
 */
class PlaylistSyncCallback extends NetworkCollectionCallback<Playlist, NetworkPlaylist> {
	final NetworkAudioSource session;

	PlaylistSyncCallback(NetworkAudioSource session, PagedResult<Playlist> callback) {
		super(session, callback);
		this.session = session;
	}

	@Override
	public void onLoaded() {
		// The page carries the session id, and every listener gets the same page object.
		PagedResult page = NetworkAudioSource.copyWithSourceId(callback, session.getId());
		for (ResultListener listener : session.listeners)
			listener.onSearchPlaylistsLoaded(page);
	}
}
