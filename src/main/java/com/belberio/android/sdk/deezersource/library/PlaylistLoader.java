/*
 * Single-playlist loader on ItemSetLoader that reports the owner's current paged result to each
 * listener through onPlaylistForIdLoaded.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * A playlist loader
 */
class PlaylistLoader extends ItemSetLoader<Playlist, DeezerPlaylist> {

    /**
     * Stored at its concrete type so notifyListeners can reach the owner's listeners and stored
     * results.
     */
    final DeezerSource owner;

    PlaylistLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // If owner.listeners is empty, no callback runs; otherwise, each listener receives the
        // same result, in iteration order.
        for (ResultListener listener : owner.listeners)
            listener.onPlaylistForIdLoaded(pagedResult);
    }
}
