/*
 * Shared Retrofit callback for paged requests that return a ResultSearch of items. On success,
 * VimeoProvider.applyPage merges the page into the caller's PagedResult, using pageIndex and
 * perPage. On failure, result code 42 is set on it. In both cases notifyListeners, supplied by
 * each subclass, then forwards the result, so listeners get exactly one notice per response.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.ResultSearch;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.datamodels.Data;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class BaseSearchCallback<T extends Data, U extends T> implements Callback<ResultSearch<U>> {

    /* Attributes */
    final VimeoProvider owner;
    protected PagedResult<T> pagedResult;
    protected int pageIndex;
    /**
     * Page size of the request, passed to applyPage together with pageIndex.
     */
    protected int perPage;


    public abstract void notifyListeners();

    /* Constructor */
    public BaseSearchCallback(final VimeoProvider vimeoProvider,
                       final PagedResult<T> pagedResult,
                       final int pageIndex,
                       final int perPage) {
        this.owner = vimeoProvider;
        this.pagedResult = pagedResult;
        this.pageIndex = pageIndex;
        this.perPage = perPage;
    }

    /**
     * Failure, we update the list and notify listener
     *
     * @param error
     */
    @Override
    public void failure(RetrofitError error) {
        pagedResult.setResultCode(42);
        notifyListeners();
    }


    /**
     * Success : load result
     */
    @Override
    public void success(ResultSearch<U> searchResult, Response response) {
        onSearchResult(searchResult, response);
    }

    public void onSearchResult(ResultSearch<U> searchResult, Response response) {
        VimeoProvider.applyPage(pageIndex, perPage, pagedResult, searchResult);
        notifyListeners();
    }
}
