/*
 * Single-track loader on ItemLoader that reports the owner's current paged result to each
 * registered listener through onTrackForIdLoaded.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track item loader
 */
class TrackLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Concrete DeezerSource reference, read by notifyListeners for listeners and the result
     * lookup.
     */
    final DeezerSource owner;

    TrackLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Every listener is called with the same PagedResult; an empty listener collection means
        // no calls.
        for (ResultListener listener : owner.listeners)
            listener.onTrackForIdLoaded(pagedResult);
    }
}
