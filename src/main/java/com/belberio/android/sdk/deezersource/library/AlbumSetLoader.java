/*
 * Album set loader on ItemLoader; when notified, it takes the owner's paged result, looked up by
 * the owner's id, and hands it to every listener through onAlbumsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/**
 * An album loader for album item loading
 */
class AlbumSetLoader extends ItemLoader<Album, DeezerAlbum> {

    /**
     * Owner reference kept at its concrete type for the listener and result lookups in
     * notifyListeners.
     */
    final DeezerSource owner;

    AlbumSetLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // Each listener gets the same PagedResult instance.
        for (ResultListener listener : owner.listeners)
            listener.onAlbumsResult(pagedResult);
    }
}
