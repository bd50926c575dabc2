/*
 * Artist chart loader on ChartItemLoader; applyCharts points items at the chart's artists, and
 * notifyListeners sends the owner's paged result to each listener through onArtistsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

/**
 * A loader for artist chart
 */
class ChartArtistLoader extends ChartItemLoader<Artist, DeezerArtist> {

    /**
     * Kept at the DeezerSource type so that notifyListeners can use the owner's listeners and
     * getPagedResult.
     */
    final DeezerSource owner;

    ChartArtistLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // No callback runs when owner.listeners is empty; otherwise, every listener receives the
        // same result object.
        for (ResultListener listener : owner.listeners)
            listener.onArtistsResult(pagedResult);
    }

    @Override
    public void applyCharts(DeezerCharts chartWrapper) {
        // The previous items reference is dropped in favour of the chart's artist list; a null
        // wrapper fails with NullPointerException.
        this.items = chartWrapper.getArtists();
    }
}
