/*
 * Radio item loader on ItemLoader that reports the owner's current paged result to every
 * registered listener through onRadiosResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerRadio;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;

/**
 * A radio item loader for radio item loading
 */
class RadioLoader extends ItemLoader<Radio, DeezerRadio> {

    /**
     * Concrete reference to the owning source, read in notifyListeners for listeners and the
     * result.
     */
    final DeezerSource owner;

    RadioLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        // No calls happen when owner.listeners is empty; otherwise, each listener gets the same
        // PagedResult, in iteration order.
        for (ResultListener listener : owner.listeners)
            listener.onRadiosResult(pagedResult);
    }
}
