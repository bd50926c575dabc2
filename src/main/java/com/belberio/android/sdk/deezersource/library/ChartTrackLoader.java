/*
 * Track chart loader on ChartItemLoader; applyCharts takes the chart's tracks as items, and
 * notifyListeners passes the owner's paged result to each listener through onTracksResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A loader for track chart
 */
class ChartTrackLoader extends ChartItemLoader<Track, DeezerTrack> {

    /**
     * Stored at its concrete type so notifyListeners can reach the owner's listeners and
     * getPagedResult.
     */
    final DeezerSource owner;

    ChartTrackLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Listeners are called in the iteration order of owner.listeners, each with the same
        // result; an empty collection means no calls.
        for (ResultListener listener : owner.listeners)
            listener.onTracksResult(pagedResult);
    }

    @Override
    public void applyCharts(DeezerCharts chartWrapper) {
        // Overwrites items with the chart's track list; a null chartWrapper raises
        // NullPointerException.
        items = chartWrapper.getTracks();
    }
}
