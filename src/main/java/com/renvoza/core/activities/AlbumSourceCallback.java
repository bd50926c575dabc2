package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSourceCallbacks;
import com.sdk.android.djit.source.PaginatedResult;

/**
 * Source callback.
 */
class AlbumSourceCallback extends MusicSourceCallbacks {
    final AlbumActivity activity;

    AlbumSourceCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumTracksLoaded(PaginatedResult<Track> result) {
        // Only album-track results are handled here. Each page is appended to the activity's list.
        activity.appendTracks(result);
    }
}
