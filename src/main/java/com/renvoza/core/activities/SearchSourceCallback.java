/*
 * Binds one music source to the search activity. Each page of track, artist, album or playlist
 * results is added to the matching results presenter, keyed by this source's id. register and
 * unregister pass this callback to the source.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.PagedResult;

/**
 * The music source callback.
 */
class SearchSourceCallback extends ResultListener {
    final SearchActivity activity;

    private final MusicSource source;

    SearchSourceCallback(SearchActivity activity, MusicSource source) {
        this.activity = activity;
        // A null source fails construction, because every result callback and the register calls
        // need it.
        if (source == null) {
            throw new IllegalArgumentException("Music source can't be null.");
        }

        this.source = source;
    }

    @Override
    public void onSearchTracksLoaded(PagedResult<Track> result) {
        // Results are keyed by source id, so one presenter can hold pages from several sources and
        // tell them apart.
        activity.trackResults.addResults(source.getId(), result);
    }

    @Override
    public void onSearchArtistsLoaded(PagedResult<Artist> result) {
        activity.artistResults.addResults(source.getId(), result);
    }

    @Override
    public void onSearchAlbumsLoaded(PagedResult<Album> result) {
        activity.albumResults.addResults(source.getId(), result);
    }

    @Override
    public void onSearchPlaylistsLoaded(PagedResult<Playlist> result) {
        activity.playlistResults.addResults(source.getId(), result);
    }

    /**
     * Registers the callbacks to the music source.
     */
    public void register() {
        source.register(this);
    }

    /**
     * Unregisters the callbacks from the music source.
     */
    public void unregister() {
        source.unregister(this);
    }

    /**
     * Gets the music source.
     *
     * @return the music source.
     */
    public MusicSource getSource() {
        return source;
    }
}
