/*
 * Artist presenter: createAdapter runs from the base constructor and must set adapter, or
 * initViews throws IllegalStateException.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.sdk.android.djit.datamodels.Artist;

public class ArtistResultPresenter extends BaseResultPresenter<Artist> {
    public ArtistResultPresenter(Context context) {
        super(context);
    }

    @Override
    protected void createAdapter(SparseArray<ResultGroup<Artist>> results) {
        adapter = new ArtistResultAdapter(results, getContext());
    }
}
