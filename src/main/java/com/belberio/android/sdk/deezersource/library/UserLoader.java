/*
 * User loader on ItemSetLoader; notifyListeners fetches the owning source's paged result and
 * delivers it to every registered listener through onUserResult.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerUser;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.User;

/**
 * A loader for user item loading
 */
class UserLoader extends ItemSetLoader<User, DeezerUser> {

    /**
     * Concrete owner reference, used by notifyListeners for listeners and the getPagedResult
     * lookup.
     */
    final DeezerSource owner;

    UserLoader(DeezerSource owner, PagedResult requester, int jobId) {
        super(owner, requester, jobId);
        this.owner = owner;
    }

    @Override
    public void notifyListeners() {
        // Fetched once, keyed by owner.getId(); each listener below gets this same object, and
        // none are called if the collection is empty.
        PagedResult pagedResult = owner.getPagedResult(owner.getId());
        for (ResultListener listener : owner.listeners)
            listener.onUserResult(pagedResult);
    }
}
