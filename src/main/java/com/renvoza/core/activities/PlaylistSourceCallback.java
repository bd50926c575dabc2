package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSourceCallbacks;
import com.sdk.android.djit.source.PaginatedResult;

/**
 * Source callback.
 */
class PlaylistSourceCallback extends MusicSourceCallbacks {
    final PlaylistActivity activity;

    PlaylistSourceCallback(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaylistTracksLoaded(PaginatedResult<Track> result) {
        // Only playlist-track results are handled. Other callbacks keep the base class behaviour.
        activity.onTracksLoaded(result);
    }
}
