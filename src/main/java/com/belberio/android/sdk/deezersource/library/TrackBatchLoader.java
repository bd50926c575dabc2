/*
 * Track batch loader on ItemLoader; when notified, it fetches the owner's paged result and hands
 * it to each registered listener through onTracksResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track loader for track item loading
 */
class TrackBatchLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Stored as a DeezerSource so notifyListeners can read listeners and call getPagedResult.
     */
    final DeezerSource owner;

    TrackBatchLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The paged result is taken from the owner under owner.getId() before the loop, so every
        // listener receives the same object.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onTracksResult(pagedResult);
    }
}
