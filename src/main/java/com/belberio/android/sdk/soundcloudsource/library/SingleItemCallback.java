/*
 * Base for Retrofit callbacks that receive one SoundCloud object. On success the object is stored
 * into the PagedResult through setSingleItem under requestId; on failure the result gets code 42.
 * Either path then calls the subclass's onComplete to notify listeners.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base callback to store returned items.
 */
@SuppressWarnings("unchecked")
abstract class SingleItemCallback<T extends Data, U extends T> implements Callback<U> {

    protected final SoundcloudLibrary library;
    protected PagedResult<T> pagedResult;
    protected int requestId;

    /**
     * pagedResult arrives as a raw PagedResult, which is why unchecked warnings are suppressed on
     * the class.
     */
    public SingleItemCallback(SoundcloudLibrary library, PagedResult pagedResult, int requestId) {
        this.library = library;
        this.pagedResult = pagedResult;
        this.requestId = requestId;
    }

    @Override
    public void success(U item, Response response) {
        storeItem(item, response);
    }

    public void storeItem(U item, Response response) {
        // The item is stored before onComplete runs, so listeners find it already in the result.
        SoundcloudLibrary.setSingleItem(requestId, pagedResult, item);
        onComplete();
    }

    @Override
    public void failure(RetrofitError error) {
        pagedResult.setResultCode(42);

        onComplete();
    }

    public abstract void onComplete();
}
