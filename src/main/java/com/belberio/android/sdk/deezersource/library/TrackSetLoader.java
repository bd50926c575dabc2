/*
 * Track set loader on ItemLoader that, when notified, takes the owner's paged result, looked up by
 * the owner's id, and hands it to each listener through onTracksResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track loader for track item loading
 */
class TrackSetLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Kept as a DeezerSource so notifyListeners can reach the listener collection and
     * getPagedResult.
     */
    final DeezerSource owner;

    TrackSetLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Listeners are called in iteration order, each with the same result object.
        for (ResultListener listener : owner.listeners)
            listener.onTracksResult(pagedResult);
    }
}
