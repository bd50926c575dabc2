/*
 * Handles the reply to a lookup by id. On success the item goes to DeezerSource.applySingle with
 * this loader's jobId and requester; on failure the requester gets result code 42. Both paths then
 * publish the requester as the source's loaded result and call the subclass's notifyListeners.
 */
package com.belberio.android.sdk.deezersource.library;

import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives one Deezer item looked up by id, stores it as the requester's only item and tells the
 * listeners.
 */
abstract class ItemSetLoader<T extends Data, U extends T> implements Callback<U> {

    final DeezerSource source;
    final PagedResult<T> requester;
    final int jobId;

    @SuppressWarnings("unchecked")
    ItemSetLoader(DeezerSource source, PagedResult requester, int jobId) {
        this.source = source;
        this.requester = requester;
        this.jobId = jobId;
    }

    @Override
    public void success(U item, Response response) {
        // Filled before loaded is set and listeners run, so they read the updated requester.
        DeezerSource.applySingle(jobId, requester, item);
        source.loaded = requester;
        notifyListeners();
    }

    @Override
    public void failure(RetrofitError error) {
        // The same publish-and-notify steps as success follow, so listeners hear every outcome.
        requester.setResultCode(42);
        source.loaded = requester;
        notifyListeners();
    }

    public abstract void notifyListeners();
}
