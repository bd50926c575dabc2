/*
 * Declares the Deezer REST calls as a Retrofit interface, which DeezerService's adapter turns into
 * a working proxy. Every method is asynchronous: it returns void and passes either the parsed
 * model or an error to the trailing Callback. Paths are relative to the Deezer API base URL. @Path
 * places identifiers in the URL, and @Query adds the access token, search text and paging
 * parameters.
 */
package com.belberio.android.sdk.deezersource.library.api.deezer.rest;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerGenre;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerRadio;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerUser;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerAlbumCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerArtistCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerGenreCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerPlaylistCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerRadioCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerTrackCollection;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface DeezerApi {
    /**
     * Single-item lookups URL-encode the id string into the path segment and need no token.
     */
    @GET("/album/{id}")
    void getAlbum(@Path("id") String id, Callback<DeezerAlbum> callback);

    @GET("/artist/{id}")
    void getArtist(@Path("id") String id, Callback<DeezerArtist> callback);

    @GET("/playlist/{id}")
    void getPlaylist(@Path("id") String id, Callback<DeezerPlaylist> callback);

    @GET("/track/{id}")
    void getTrack(@Path("id") String id, Callback<DeezerTrack> callback);

    /**
     * The "me" segment together with access_token resolves to the user who owns the token, so no
     * user id is passed.
     */
    @GET("/user/me")
    void getUser(@Query("access_token") String accessToken, Callback<DeezerUser> callback);


    /**
     * In paged calls, index is the offset of the first item and limit is the page size; for
     * example, index 50 with limit 25 asks for items 50 to 74. Both are Integer, so either may be
     * null, and Retrofit then leaves that parameter out of the URL.
     */
    @GET("/user/me/albums")
    void getUserAlbums(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerAlbumCollection> callback);

    @GET("/user/me/artists")
    void getUserArtists(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerArtistCollection> callback);

    @GET("/user/me/playlists")
    void getUserPlaylists(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerPlaylistCollection> callback);

    @GET("/user/me/radios")
    void getUserRadios(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerRadioCollection> callback);

    @GET("/user/me/tracks")
    void getUserTracks(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    /**
     * History, recommendations and flow all return track lists, so they reuse the same
     * DeezerTrackCollection model as the library calls.
     */
    @GET("/user/me/history")
    void getUserHistory(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    @GET("/user/me/recommendations/tracks")
    void getUserRecommendedTracks(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    @GET("/user/me/recommendations/albums")
    void getUserRecommendedAlbums(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerAlbumCollection> callback);

    @GET("/user/me/recommendations/playlists")
    void getUserRecommendedPlaylists(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerPlaylistCollection> callback);

    @GET("/user/me/recommendations/radios")
    void getUserRecommendedRadios(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerRadioCollection> callback);

    @GET("/user/me/flow")
    void getUserFlow(@Query("access_token") String accessToken, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    /**
     * Search calls pass free text as q, and Retrofit URL-encodes it, so callers need not escape
     * spaces or symbols.
     */
    @GET("/search/track")
    void searchTracks(@Query("q") String query, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    /**
     * Per-artist, per-album, per-playlist and per-radio lists take the parent id in the path and
     * page the same way as the user calls.
     */
    @GET("/artist/{id}/top")
    void getArtistTopTracks(@Path("id") String artistId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    @GET("/artist/{id}/albums")
    void getArtistAlbums(@Path("id") String artistId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerAlbumCollection> callback);

    @GET("/search/artist")
    void searchArtists(@Query("q") String query, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerArtistCollection> callback);

    @GET("/album/{id}/tracks")
    void getAlbumTracks(@Path("id") String albumId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    @GET("/search/album")
    void searchAlbums(@Query("q") String query, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerAlbumCollection> callback);

    @GET("/playlist/{id}/tracks")
    void getPlaylistTracks(@Path("id") String playlistId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    @GET("/search/playlist")
    void searchPlaylists(@Query("q") String query, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerPlaylistCollection> callback);

    @GET("/genre/{id}/radios")
    void getGenreRadios(@Path("id") String genreId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerRadioCollection> callback);

    @GET("/radio/{id}/tracks")
    void getRadioTracks(@Path("id") String radioId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerTrackCollection> callback);

    /**
     * Genres need neither an id nor a token; only paging applies.
     */
    @GET("/genre")
    void getGenres(@Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerGenreCollection> callback);

    /**
     * Charts parse into a DeezerCharts object rather than a single-type collection, though the
     * call is paged with the same index and limit.
     */
    @GET("/editorial/{id}/charts")
    void getEditorialCharts(@Path("id") String editorialId, @Query("index") Integer index, @Query("limit") Integer limit, Callback<DeezerCharts> callback);
}
