package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCollection;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives one page of a Deezer list, appends it to the requester (loaded with jobId items when the
 * request went out) and tells the listeners.
 */
abstract class ItemLoader<T extends Data, U extends T> implements Callback<DeezerCollection<U>> {

    final DeezerSource source;
    final PagedResult<T> requester;
    final int jobId;
    protected DeezerCollection<U> items;

    @SuppressWarnings("unchecked")
    ItemLoader(DeezerSource source, PagedResult requester, int jobId) {
        this.source = source;
        this.requester = requester;
        this.jobId = jobId;
    }

    @Override
    public void success(DeezerCollection<U> page, Response response) {
        items = page;
        deliver();
    }

    void deliver() {
        DeezerSource.applyPage(jobId, requester, items);
        source.loaded = requester;
        notifyListeners();
    }

    @Override
    public void failure(RetrofitError error) {
        requester.setResultCode(42);
        source.loaded = requester;
        notifyListeners();
    }

    public abstract void notifyListeners();

    /**
     * This loader as the callback of a request the API types with a collection class of its own
     * (DeezerTrackCollection and the like).
     */
    <C extends DeezerCollection<U>> Callback<C> page() {
        return new Callback<C>() {
            @Override
            public void success(C page, Response response) {
                ItemLoader.this.success(page, response);
            }

            @Override
            public void failure(RetrofitError error) {
                ItemLoader.this.failure(error);
            }
        };
    }
}
