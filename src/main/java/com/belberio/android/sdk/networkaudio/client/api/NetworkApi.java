/*
 * Declares the Retrofit 1 service for the music network REST endpoints under /musicnetwork/v1.
 * Only getUser is synchronous: it returns the decoded user and blocks the calling thread. The
 * collection calls are asynchronous and deliver a NetworkCollectionJson to an ApiCallback, so HTTP
 * failures reach the caller as typed HttpException values. downloadTrack takes a plain Callback
 * instead. Every listing accepts offset and limit, and Retrofit leaves a query parameter out of
 * the URL when its Integer is null.
 */
package com.belberio.android.sdk.networkaudio.client.api;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.networkaudio.model.NetworkUser;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;

public interface NetworkApi {

    /**
     * Called without a callback, so it must run off the Android main thread, and failures surface
     * as a thrown RetrofitError rather than through ApiCallback.
     */
    @GET("/musicnetwork/v1/user/")
    public NetworkUser getUser();

    @GET("/musicnetwork/v1/track/tracks")
    public void getAllTracks(@Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    /**
     * The {id} path segment is filled from the Long argument, so the track's numeric id selects
     * whose albums are listed.
     */
    @GET("/musicnetwork/v1/track/{id}/albums")
    public void getAlbumsForTrack(@Path("id") Long id, @Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkAlbum>> callback);

    /**
     * Selects items through the ids query parameter rather than a path segment; the string is sent
     * as given, URL-encoded by Retrofit. getArtist, getAlbum and getPlaylist follow the same
     * shape.
     */
    @GET("/musicnetwork/v1/track/")
    public void getTrack(@Query("ids") String ids, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    @GET("/musicnetwork/v1/track/{id}/stream")
    @Streaming
    public void downloadTrack(@Path("id") String id, Callback<Response> callback);

    @GET("/musicnetwork/v1/artist/artists")
    public void getAllArtists(@Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkArtist>> callback);

    /**
     * Artist, album and playlist sub-resources use the same {id} plus offset and limit pattern as
     * getAlbumsForTrack.
     */
    @GET("/musicnetwork/v1/artist/{id}/tracks")
    public void getTracksForArtist(@Path("id") Long id, @Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    @GET("/musicnetwork/v1/artist/")
    public void getArtist(@Query("ids") String ids, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkArtist>> callback);

    @GET("/musicnetwork/v1/album/albums")
    public void getAllAlbums(@Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkAlbum>> callback);

    @GET("/musicnetwork/v1/artist/{id}/albums")
    public void getAlbumsForArtist(@Path("id") Long id, @Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkAlbum>> callback);

    @GET("/musicnetwork/v1/album/")
    public void getAlbum(@Query("ids") String ids, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkAlbum>> callback);

    @GET("/musicnetwork/v1/playlist/playlists")
    public void getAllPlaylists(@Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkPlaylist>> callback);

    @GET("/musicnetwork/v1/album/{id}/tracks")
    public void getTracksForAlbum(@Path("id") Long id, @Query("offset") Integer offset, @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    @GET("/musicnetwork/v1/playlist/")
    public void getPlaylist(@Query("ids") String ids, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkPlaylist>> callback);

    @GET("/musicnetwork/v1/playlist/{id}/tracks")
    public void getTracksForPlaylist(@Path("id") Long id, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    /**
     * Search endpoints send the user's text as q; the four variants differ only in path and in the
     * item type of the returned collection.
     */
    @GET("/musicnetwork/v1/search/track")
    public void searchTracks(@Query("q") String query, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkTrack>> callback);

    @GET("/musicnetwork/v1/search/artist")
    public void searchArtists(@Query("q") String query, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkArtist>> callback);

    @GET("/musicnetwork/v1/search/album")
    public void searchAlbums(@Query("q") String query, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkAlbum>> callback);

    @GET("/musicnetwork/v1/search/playlist")
    public void searchPlaylists(@Query("q") String query, @Query("offset") Integer offset,
            @Query("limit") Integer limit,
            ApiCallback<NetworkCollectionJson<NetworkPlaylist>> callback);

}
