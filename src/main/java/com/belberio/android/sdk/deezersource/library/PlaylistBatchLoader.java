/*
 * Playlist batch loader on ItemLoader; notifyListeners fetches the owning source's paged result
 * and hands it to each registered listener through onPlaylistsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * A playlist loader for playlist item loading
 */
class PlaylistBatchLoader extends ItemLoader<Playlist, DeezerPlaylist> {

    /**
     * Kept as a DeezerSource so notifyListeners can read the listener collection and call
     * getPagedResult.
     */
    final DeezerSource owner;

    PlaylistBatchLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // Looked up on the owner under owner.getId(); this single object then goes to every
        // listener in the loop.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onPlaylistsResult(pagedResult);
    }
}
