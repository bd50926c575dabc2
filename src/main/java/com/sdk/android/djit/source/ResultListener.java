/*
 * Receives the pages that sources deliver, through one overridable callback per kind of query.
 * Since every method is empty, a subclass overrides only the ones it needs and ignores the rest. A
 * query can produce several calls, and each page's result code tells whether more pages follow
 * (0), the load is pending (1), it is complete (2) or it failed. Because sources keep listeners in
 * a copy-on-write list, a listener may unregister from inside a callback.
 */
package com.sdk.android.djit.source;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Radio;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;

/**
 * Receives the pages of a source's queries: one callback per query, each a no-op unless
 * overridden.
 */
public abstract class ResultListener {

    // Local library loads (MediaStore, network library): every item of a kind
    public void onAllTracksLoaded(PagedResult<Track> result) {
    }

    /**
     * Gets Artist pages; the result's total can exceed the items received so far when more pages
     * follow.
     */
    public void onArtistsLoaded(PagedResult<Artist> result) {
    }

    /**
     * Gets Album pages for a full library load.
     */
    public void onAlbumsLoaded(PagedResult<Album> result) {
    }

    /**
     * Gets Playlist pages for a full library load.
     */
    public void onAllPlaylistsLoaded(PagedResult<Playlist> result) {
    }

    // Items of one entity
    public void onAlbumTracksLoaded(PagedResult<Track> result) {
    }

    /**
     * The page's request id names the artist whose albums these are.
     */
    public void onArtistAlbumsLoaded(PagedResult<Album> result) {
    }

    /**
     * The page's request id names the playlist these tracks belong to.
     */
    public void onPlaylistTracksLoaded(PagedResult<Track> result) {
    }

    /**
     * The page's request id names the radio these tracks come from.
     */
    public void onRadioTracksLoaded(PagedResult<Track> result) {
    }

    // Searches
    public void onSearchTracksLoaded(PagedResult<Track> result) {
    }

    /**
     * The page's query is the search text it answers, so a page for an older search can be told
     * apart from one for the latest search.
     */
    public void onSearchArtistsLoaded(PagedResult<Artist> result) {
    }

    /**
     * The page's query is the search text it answers, as for the other searches.
     */
    public void onSearchAlbumsLoaded(PagedResult<Album> result) {
    }

    /**
     * The page's query is the search text it answers, as for the other searches.
     */
    public void onSearchPlaylistsLoaded(PagedResult<Playlist> result) {
    }

    /**
     * Like onSearchTracksLoaded, this gets Track pages matched by their query text.
     */
    public void onTracksByQueryResult(PagedResult<Track> result) {
    }

    // The signed-in user's library
    public void onTracksResult(PagedResult<Track> result) {
    }

    /**
     * Gets Track pages for the signed-in user; the next or nextPageToken cursor asks for the
     * following page.
     */
    public void onRecommendedTracksResult(PagedResult<Track> result) {
    }

    public void onAlbumsResult(PagedResult<Album> result) {
    }

    public void onArtistsResult(PagedResult<Artist> result) {
    }

    public void onPlaylistsResult(PagedResult<Playlist> result) {
    }

    public void onPlaylistsForMeResult(PagedResult<Playlist> result) {
    }

    /**
     * Gets Radio pages.
     */
    public void onRadiosResult(PagedResult<Radio> result) {
    }

    /**
     * Gets Genre pages.
     */
    public void onGenresResult(PagedResult<Genre> result) {
    }

    public void onFavoritedTracksResult(PagedResult<Track> result) {
    }

    public void onTracksForMeResult(PagedResult<Track> result) {
    }

    public void onTrackActivitiesLoaded(PagedResult<Track> result) {
    }

    /**
     * Gets User pages; the request id names the user whose followers these are.
     */
    public void onFollowersLoaded(PagedResult<User> result) {
    }

    /**
     * Gets User pages; the request id names the user whose followings these are.
     */
    public void onFollowingsLoaded(PagedResult<User> result) {
    }

    // Another user's library
    public void onTracksForUserResult(PagedResult<Track> result) {
    }

    /**
     * The request id names the other user whose playlists these are.
     */
    public void onPlaylistsForUserResult(PagedResult<Playlist> result) {
    }

    public void onFavoritedTracksForUserResult(PagedResult<Track> result) {
    }

    public void onUserFavoriteTracksResult(PagedResult<Track> result) {
    }

    public void onUserFavoritePlaylistsResult(PagedResult<Playlist> result) {
    }

    public void onUserFavoriteRadiosResult(PagedResult<Radio> result) {
    }

    /**
     * Gets Track pages; the request id names the user.
     */
    public void onUserHistoryTracksResult(PagedResult<Track> result) {
    }

    public void onUserRecentTracksResult(PagedResult<Track> result) {
    }

    // One item by its id, and the items around one entity
    public void onTrackForIdLoaded(PagedResult<Track> result) {
    }

    /**
     * The result list holds the artist found for the id, which is given in the request id.
     */
    public void onArtistForIdLoaded(PagedResult<Artist> result) {
    }

    /**
     * The result list holds the album found for the id.
     */
    public void onAlbumForIdLoaded(PagedResult<Album> result) {
    }

    /**
     * The result list holds the playlist found for the id.
     */
    public void onPlaylistForIdLoaded(PagedResult<Playlist> result) {
    }

    /**
     * Gets the tracks for the artist named by the request id.
     */
    public void onTracksForArtistLoaded(PagedResult<Track> result) {
    }

    /**
     * Gets the albums for the track named by the request id.
     */
    public void onAlbumsFromTrackLoaded(PagedResult<Album> result) {
    }

    // Genres and tags
    public void onGenresLoaded(PagedResult<Genre> result) {
    }

    /**
     * Gets Track pages for a genre or tag.
     */
    public void onTrackListLoaded(PagedResult<Track> result) {
    }

    /**
     * Gets Playlist pages for a genre or tag.
     */
    public void onPlaylistListLoaded(PagedResult<Playlist> result) {
    }

    public void onTrackResultsLoaded(PagedResult<Track> result) {
    }

    // The signed-in user's profile
    public void onUserResult(PagedResult<User> result) {
    }

}
