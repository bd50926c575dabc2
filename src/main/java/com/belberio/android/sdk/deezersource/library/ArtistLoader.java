/*
 * Single-artist loader on ItemSetLoader; notifyListeners takes the owner's current paged result
 * and delivers it to each listener through onArtistForIdLoaded.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

/**
 * A loader for artist item loading
 */
class ArtistLoader extends ItemSetLoader<Artist, DeezerArtist> {

    /**
     * Stored at its concrete type so the owner's listeners and getPagedResult are reachable from
     * notifyListeners.
     */
    final DeezerSource owner;

    ArtistLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // With no registered listeners, this loop makes no calls; otherwise, each listener is
        // called once, in iteration order.
        for (ResultListener listener : owner.listeners)
            listener.onArtistForIdLoaded(pagedResult);
    }
}
