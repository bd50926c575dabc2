/*
 * Passes each track query result from the music source to the GenreActivity it holds, through
 * updateTracks; all other callbacks keep the ResultListener behavior.
 */
package com.renvoza.core.activities.soundcloud;

import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * Simple listener that update tracklist when tracks are fetched.
 */
class GenreActivityListener extends ResultListener {

    final GenreActivity activity;

    GenreActivityListener(final GenreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTracksByQueryResult(PagedResult<Track> pagedResult) {
        activity.updateTracks(pagedResult);
    }
}
