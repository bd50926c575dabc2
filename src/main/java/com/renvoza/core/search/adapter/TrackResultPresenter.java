/*
 * Track presenter: createAdapter runs from the base constructor and must set adapter, or initViews
 * throws.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.sdk.android.djit.datamodels.Track;

public class TrackResultPresenter extends BaseResultPresenter<Track> {
    public TrackResultPresenter(Context context) {
        super(context);
    }

    @Override
    protected void createAdapter(SparseArray<ResultGroup<Track>> results) {
        adapter = new TrackResultAdapter(results, getContext());
    }
}
