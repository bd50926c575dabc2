/*
 * Radio batch loader on ItemLoader; notifyListeners takes the owning source's paged result and
 * delivers it to each registered listener through onRadiosResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerRadio;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;

/**
 * A radio loader for radio item loading
 */
class RadioBatchLoader extends ItemLoader<Radio, DeezerRadio> {

    /**
     * Owner kept at its concrete type so its listeners and getPagedResult are reachable from
     * notifyListeners.
     */
    final DeezerSource owner;

    RadioBatchLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // One lookup on the owner by its own id supplies the object handed to every listener.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onRadiosResult(pagedResult);
    }
}
