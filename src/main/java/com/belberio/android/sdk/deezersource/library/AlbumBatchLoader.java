/*
 * Album batch loader built on ItemLoader; when notified, it fetches the owning source's paged
 * result and passes it to each registered listener through onAlbumsResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

/**
 * A album loader for album item loading
 */
class AlbumBatchLoader extends ItemLoader<Album, DeezerAlbum> {

    /**
     * Typed reference to the owning source, kept so notifyListeners can reach its listeners and
     * getPagedResult.
     */
    final DeezerSource owner;

    AlbumBatchLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // The result is looked up on the owner under its own id, and every listener receives this
        // same object.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onAlbumsResult(pagedResult);
    }
}
