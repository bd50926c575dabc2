/*
 * Routes music source results to the artist activity. Album pages are appended to the activity.
 * Album track pages go to its adapter, which is refreshed and, while tracks remain, requests the
 * next page.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.PagedResult;

/**
 * Source callback.
 */
class ArtistSourceCallback extends ResultListener {
    final ArtistActivity activity;

    ArtistSourceCallback(ArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArtistAlbumsLoaded(PagedResult<Album> result) {
        activity.appendAlbums(result);
    }

    @Override
    public void onAlbumTracksLoaded(PagedResult<Track> result) {
        activity.adapter.onTracksLoaded(result);
        activity.adapter.notifyDataSetChanged();
        // request the next page while tracks remain
        if (result.getTotal() > result.getResultList().size()) {
            // The offset is the number of tracks in this result, so a result holding 20 of a total
            // of 50 asks for tracks from index 20 on, under the same request id.
            activity.musicSource.getTracksForAlbum(result.getRequestId(), result.getResultList().size());
        }
    }
}
