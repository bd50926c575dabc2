/*
 * Adapts a chart response to the page flow of ItemLoader: the charts callback lets the subclass
 * pick one list, then delivers it like an ordinary page, and a failure follows the same failure
 * path.
 */
package com.belberio.android.sdk.deezersource.library;

import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives an editorial chart and keeps the one list of it that the subclass picks.
 */
abstract class ChartItemLoader<T extends Data, U extends T> extends ItemLoader<T, U> {

    /**
     * Pass this to the chart request instead of the loader itself.
     */
    final Callback<DeezerCharts> charts = new Callback<DeezerCharts>() {
        @Override
        public void success(DeezerCharts chartWrapper, Response response) {
            // applyCharts must leave the chosen page in items before deliver hands items to
            // DeezerSource.applyPage.
            applyCharts(chartWrapper);
            deliver();
        }

        @Override
        public void failure(RetrofitError error) {
            ChartItemLoader.this.failure(error);
        }
    };

    ChartItemLoader(DeezerSource source, PagedResult requester, int jobId) {
        super(source, requester, jobId);
    }

    public abstract void applyCharts(DeezerCharts chartWrapper);
}
