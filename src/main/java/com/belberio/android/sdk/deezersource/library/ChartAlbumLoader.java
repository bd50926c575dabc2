/*
 * Album chart loader on ChartItemLoader that sets its items from the albums of a chart wrapper
 * and, when notified, passes the owner's paged result to each listener through onAlbumsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/**
 * A loader for album chart
 */
class ChartAlbumLoader extends ChartItemLoader<Album, DeezerAlbum> {

    /**
     * Concrete owner reference, used by notifyListeners for the listener collection and the result
     * lookup.
     */
    final DeezerSource owner;

    ChartAlbumLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // One PagedResult, looked up under the owner's id, is shared by all listeners.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onAlbumsResult(pagedResult);
    }

    @Override
    public void applyCharts(DeezerCharts chartWrapper) {
        // Replaces whatever items referred to with the wrapper's album list; a null chartWrapper
        // throws NullPointerException here.
        this.items = chartWrapper.getAlbums();
    }
}
