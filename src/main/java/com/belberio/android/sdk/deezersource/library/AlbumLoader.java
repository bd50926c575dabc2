/*
 * Single-album loader built on ItemSetLoader that reports the owner's current paged result to each
 * registered listener through onAlbumForIdLoaded.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/**
 * An album loader for album item loading
 */
class AlbumLoader extends ItemSetLoader<Album, DeezerAlbum> {

    /**
     * Stored as a DeezerSource so that notifyListeners can read the listener collection and the
     * paged result.
     */
    final DeezerSource owner;

    AlbumLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // When owner.listeners is empty, no callback runs; otherwise listeners are called in the
        // collection's iteration order.
        for (ResultListener listener : owner.listeners)
            listener.onAlbumForIdLoaded(pagedResult);
    }
}
