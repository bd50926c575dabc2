/*
 * Playlist chart loader on ChartItemLoader that sets items to the playlists of a chart wrapper
 * and, when notified, delivers the owner's paged result to every listener through
 * onPlaylistsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * A loader for playlist chart
 */
class ChartPlaylistLoader extends ChartItemLoader<Playlist, DeezerPlaylist> {

    /**
     * Concrete handle on the owning source, read by notifyListeners to find listeners and the
     * stored result.
     */
    final DeezerSource owner;

    ChartPlaylistLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The result is fetched from the owner by its own id, once, before the loop, so all
        // listeners see one object.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onPlaylistsResult(pagedResult);
    }

    @Override
    public void applyCharts(DeezerCharts chartWrapper) {
        // Sets items to the wrapper's playlist list, replacing any earlier value; passing null
        // throws NullPointerException.
        this.items = chartWrapper.getPlaylists();
    }
}
