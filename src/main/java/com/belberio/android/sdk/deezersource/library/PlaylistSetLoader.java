/*
 * Playlist set loader on ItemLoader that, when notified, passes the owner's paged result to every
 * registered listener through onPlaylistsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * A playlist loader for playlist item loading
 */
class PlaylistSetLoader extends ItemLoader<Playlist, DeezerPlaylist> {

    /**
     * Concrete DeezerSource reference, used by notifyListeners for the listener list and the
     * getPagedResult lookup.
     */
    final DeezerSource owner;

    PlaylistSetLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The result is fetched once, keyed by the owner's id, and shared by all listeners below.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onPlaylistsResult(pagedResult);
    }
}
