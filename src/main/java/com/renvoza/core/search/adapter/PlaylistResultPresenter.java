/*
 * Playlist presenter: createAdapter runs during the base constructor and must assign adapter, or
 * initViews throws.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.sdk.android.djit.datamodels.Playlist;

public class PlaylistResultPresenter extends BaseResultPresenter<Playlist> {
    public PlaylistResultPresenter(Context context) {
        super(context);
    }

    @Override
    protected void createAdapter(SparseArray<ResultGroup<Playlist>> results) {
        adapter = new PlaylistResultAdapter(results, getContext());
    }
}
