/*
 * Genre loader on ItemLoader that, when notified, takes the owner's paged result, looked up by the
 * owner's id, and gives it to each registered listener through onGenresResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerGenre;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;

/**
 * A loader for genre item loading
 */
class GenreLoader extends ItemLoader<Genre, DeezerGenre>{

    /**
     * Concrete owner reference needed for the listener and result lookups in notifyListeners.
     */
    final DeezerSource owner;

    GenreLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Every listener gets the same PagedResult; with no listeners, nothing is called.
        for (ResultListener listener : owner.listeners)
            listener.onGenresResult(pagedResult);
    }
}
