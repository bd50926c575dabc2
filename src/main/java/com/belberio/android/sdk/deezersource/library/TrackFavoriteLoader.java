/*
 * Favourite-track loader on ItemLoader that, when notified, sends the owner's paged result to each
 * registered listener through onUserFavoriteTracksResult rather than the general track callback.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * A track loader for track item loading
 */
class TrackFavoriteLoader extends ItemLoader<Track, DeezerTrack> {

    /**
     * Concrete owner handle, needed by notifyListeners for the listener collection and
     * getPagedResult.
     */
    final DeezerSource owner;

    TrackFavoriteLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // With no listeners, nothing is called; otherwise, each receives the same result, in
        // iteration order.
        for (ResultListener listener : owner.listeners)
            listener.onUserFavoriteTracksResult(pagedResult);
    }
}
