/*
 * Contract for a view that collects search results page by page, keyed by source id, and can be
 * emptied and embedded as a View.
 */
package com.renvoza.core.search;

import android.view.View;

import com.sdk.android.djit.source.PagedResult;

public interface ResultPresenter<T> {
    void clear();

    void addResults(int sourceId, PagedResult<T> results);

    View getView();
}
