/*
 * History-track loader on ItemLoader; notifyListeners fetches the owner's paged result and passes
 * it to every listener through onUserHistoryTracksResult instead of the general track callback.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track loader for track item loading
 */
class TrackHistoryLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Stored at its concrete type so that notifyListeners can read the owner's listeners and
     * stored results.
     */
    final DeezerSource owner;

    TrackHistoryLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The result is taken from the owner by owner.getId(), and that single object goes to all
        // listeners.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onUserHistoryTracksResult(pagedResult);
    }
}
