/*
 * Shared Retrofit callback for requests that return a single item. On success,
 * VimeoProvider.appendItem adds the item to the caller's PagedResult at pageIndex. On failure,
 * result code 42 is set on that PagedResult. Either way, notifyListeners then runs; each subclass
 * implements it to hand the updated result to the provider's listeners.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.datamodels.Data;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class BaseLoadCallback<T extends Data, U extends T> implements Callback<U> {

    /* Attributes */
    final VimeoProvider owner;
    protected PagedResult<T> pagedResult;
    protected int pageIndex;


    public abstract void notifyListeners();

    /* Constructor */
    public BaseLoadCallback(final VimeoProvider vimeoProvider,
                     final PagedResult<T> pagedResult,
                     final int pageIndex) {
        this.owner = vimeoProvider;
        this.pagedResult = pagedResult;
        this.pageIndex = pageIndex;
    }

    /**
     * Failure, we update the list and notify listener
     *
     * @param error
     */
    @Override
    public void failure(RetrofitError error) {
        // Only the result code changes on failure. Listeners are still notified, so they hear back
        // once whether the request succeeded or not.
        pagedResult.setResultCode(42);
        notifyListeners();
    }


    /**
     * Success : load result
     */
    @Override
    public void success(U searchResult, Response response) {
        onDataLoaded(searchResult, response);
    }

    public void onDataLoaded(U result, Response response) {
        // appendItem is static on VimeoProvider, so this callback's only link to shared state is
        // the PagedResult passed in by the caller.
        VimeoProvider.appendItem(pageIndex, pagedResult, result);
        notifyListeners();
    }
}
