/*
 * Base for Retrofit callbacks that receive a list of SoundCloud model objects. On success the
 * items are appended as a page of the shared PagedResult under requestId; on failure the result
 * gets code 42. Both paths then end in the subclass's onComplete, which reports to listeners.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base callback to store returned items.
 */
@SuppressWarnings("unchecked")
abstract class ListItemCallback<T extends Data, U extends T> implements Callback<List<U>> {

    protected final SoundcloudLibrary library;
    protected PagedResult<T> pagedResult;
    protected int requestId;

    /**
     * Takes a raw PagedResult, hence the unchecked suppression on the class.
     */
    public ListItemCallback(SoundcloudLibrary library, PagedResult pagedResult, int requestId) {
        this.library = library;
        this.pagedResult = pagedResult;
        this.requestId = requestId;
    }

    @Override
    public void success(List<U> items, Response response) {
        storeItems(items, response);
    }

    public void storeItems(List<U> items, Response response) {
        SoundcloudLibrary.appendPage(requestId, pagedResult, items);
        onComplete();
    }

    @Override
    public void failure(RetrofitError error) {
        pagedResult.setResultCode(42);

        onComplete();
    }

    public abstract void onComplete();
}
