/*
 * Track collection loader on ItemLoader; notifyListeners takes the owning source's paged result
 * and delivers it to every registered listener through onTracksResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track collection loader
 */
class TrackCollectionLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Kept at the DeezerSource type so notifyListeners can reach the owner's listeners and
     * getPagedResult.
     */
    final DeezerSource owner;

    TrackCollectionLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // One lookup, keyed by the owner's own id, yields the result that all listeners share.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onTracksResult(pagedResult);
    }
}
