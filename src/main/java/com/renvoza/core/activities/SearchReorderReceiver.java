/*
 * Receives reorder broadcasts and moves the result at the original position to the new position in
 * all four search result presenters.
 */
package com.renvoza.core.activities;

import android.content.Context;

import com.renvoza.core.receivers.ReorderReceiver;
import com.renvoza.core.search.adapter.BaseResultPresenter;
import com.renvoza.core.search.adapter.TrackResultPresenter;

class SearchReorderReceiver extends ReorderReceiver {
    final SearchActivity activity;

    SearchReorderReceiver(SearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onReorder(int originalPosition, int newPosition) {
        // The four presenters are reordered only when the track presenter is a
        // TrackResultPresenter; otherwise the broadcast is ignored.
        if (activity.trackResults instanceof TrackResultPresenter) {
            ((BaseResultPresenter) activity.trackResults).moveResult(originalPosition, newPosition);
            ((BaseResultPresenter) activity.artistResults).moveResult(originalPosition, newPosition);
            ((BaseResultPresenter) activity.albumResults).moveResult(originalPosition, newPosition);
            ((BaseResultPresenter) activity.playlistResults).moveResult(originalPosition, newPosition);
        }
    }
}
