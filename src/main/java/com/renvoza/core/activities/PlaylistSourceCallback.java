/*
 * Hands each page of playlist tracks from the music source to the playlist activity's
 * onTracksLoaded; no other result callback is overridden here.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.PagedResult;

/**
 * Source callback.
 */
class PlaylistSourceCallback extends ResultListener {
    final PlaylistActivity activity;

    PlaylistSourceCallback(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaylistTracksLoaded(PagedResult<Track> result) {
        activity.onTracksLoaded(result);
    }
}
