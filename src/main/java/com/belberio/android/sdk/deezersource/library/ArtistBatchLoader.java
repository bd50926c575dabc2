/*
 * Artist batch loader on ItemLoader that fetches the owning source's paged result and passes it to
 * each registered listener through onArtistsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

/**
 * An artist loader for artist item loading
 */
class ArtistBatchLoader extends ItemLoader<Artist, DeezerArtist> {

    /**
     * Concrete DeezerSource handle, needed so notifyListeners can read listeners and call
     * getPagedResult.
     */
    final DeezerSource owner;

    ArtistBatchLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The result comes from the owner, keyed by owner.getId(), and is shared by all listeners
        // in the loop below.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onArtistsResult(pagedResult);
    }
}
