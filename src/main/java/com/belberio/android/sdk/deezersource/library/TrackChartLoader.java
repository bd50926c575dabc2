/*
 * Track chart loader on ItemLoader that, when notified, passes the owner's paged result, looked up
 * by the owner's id, to each listener through onTracksResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track item loader
 */
class TrackChartLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Concrete owner reference used for the listener and result lookups in notifyListeners.
     */
    final DeezerSource owner;

    TrackChartLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Listeners are called in the collection's iteration order; an empty collection produces
        // no callbacks.
        for (ResultListener listener : owner.listeners)
            listener.onTracksResult(pagedResult);
    }
}
