/*
 * Forwards each page of album tracks that the music source delivers to the album activity, which
 * appends it; no other result callback is overridden here.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.PagedResult;

/**
 * Source callback.
 */
class AlbumSourceCallback extends ResultListener {
    final AlbumActivity activity;

    AlbumSourceCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumTracksLoaded(PagedResult<Track> result) {
        activity.appendTracks(result);
    }
}
