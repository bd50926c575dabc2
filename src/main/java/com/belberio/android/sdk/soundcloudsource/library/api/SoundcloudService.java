/*
 * Declares the SoundCloud API calls that SoundcloudApi turns into one Retrofit service on the
 * api.soundcloud.com address. Each call is asynchronous and hands a Gson-parsed answer to its
 * callback. Single items come back by id, lists come back as plain lists with no next-page
 * address, and the activity stream comes back as a cursor-paged collection. Calls under /me act on
 * the user the oauth_token belongs to, and calls with a user id act on that user.
 */
package com.belberio.android.sdk.soundcloudsource.library.api;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudPlaylist;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudUser;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection.SoundcloudCollection;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The SoundCloud API. Every call names the app (client_id) and, when signed in, the user
 * (oauth_token); lists are paged by offset and limit, the activity stream by its cursor.
 */
public interface SoundcloudService {

    /**
     * Retrofit leaves a null query value out of the URL, so a null token sends the request with
     * the client_id alone.
     */
    @GET("/tracks/{id}")
    void getTrack(@Path("id") String id, @Query("client_id") String clientId, @Query("oauth_token") String token,
                  Callback<SoundcloudTrack> callback);

    @GET("/playlists/{id}")
    void getPlaylist(@Path("id") String id, @Query("client_id") String clientId, @Query("oauth_token") String token,
                     Callback<SoundcloudPlaylist> callback);

    /**
     * Sends the same request as getPlaylist and receives the same type. The tracks come inside the
     * playlist and are read through SoundcloudPlaylist.getTracks.
     */
    @GET("/playlists/{id}")
    void getPlaylistTracks(@Path("id") String id, @Query("client_id") String clientId, @Query("oauth_token") String token,
                           Callback<SoundcloudPlaylist> callback);

    /**
     * The words go in q. The answer carries no next-page address, so the caller pages itself by
     * raising offset by limit: with limit 50, the second page asks for offset 50.
     */
    @GET("/tracks")
    void searchTracks(@Query("client_id") String clientId, @Query("oauth_token") String token, @Query("q") String query,
                      @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    @GET("/playlists")
    void searchPlaylists(@Query("client_id") String clientId, @Query("oauth_token") String token, @Query("q") String query,
                         @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudPlaylist>> callback);

    /**
     * Uses the same /tracks path as searchTracks, filtered by the genres value instead of free
     * text.
     */
    @GET("/tracks")
    void getTracksForGenre(@Query("genres") String genre, @Query("client_id") String clientId, @Query("oauth_token") String token,
                           @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    @GET("/playlists")
    void getPlaylistsForGenre(@Query("genres") String genre, @Query("client_id") String clientId, @Query("oauth_token") String token,
                              @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudPlaylist>> callback);

    /**
     * Uses the same /tracks path again, filtered by the tags value.
     */
    @GET("/tracks")
    void getTracksForTag(@Query("tags") String tag, @Query("client_id") String clientId, @Query("oauth_token") String token,
                         @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    /**
     * Lists the tracks liked by the signed-in user, so a null token leaves no user for /me.
     */
    @GET("/me/favorites")
    void getLikedTracks(@Query("client_id") String clientId, @Query("oauth_token") String token,
                        @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    @GET("/me/playlists")
    void getPlaylists(@Query("client_id") String clientId, @Query("oauth_token") String token,
                      @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudPlaylist>> callback);

    @GET("/me/tracks")
    void getTracks(@Query("client_id") String clientId, @Query("oauth_token") String token,
                   @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    /**
     * Followers and followings come back as SoundcloudUser lists, whose username serves as the
     * name.
     */
    @GET("/me/followers")
    void getFollowers(@Query("client_id") String clientId, @Query("oauth_token") String token,
                      @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudUser>> callback);

    @GET("/me/followings")
    void getFollowings(@Query("client_id") String clientId, @Query("oauth_token") String token,
                       @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudUser>> callback);

    /**
     * Sends offset, limit and cursor together. Each entry wraps its track under origin, and the
     * next page's address comes back through SoundcloudCollection.getNext, which is null on the
     * last page.
     */
    @GET("/me/activities/tracks/affiliated")
    void getTracksPage(@Query("client_id") String clientId, @Query("oauth_token") String token,
                       @Query("offset") int offset, @Query("limit") int limit, @Query("cursor") String cursor,
                       Callback<SoundcloudCollection<SoundcloudTrack>> callback);

    /**
     * The three calls from here on take the user id in the path instead of relying on /me, so they
     * work for any user the caller names.
     */
    @GET("/users/{id}/tracks")
    void getTracksForUser(@Path("id") String userId, @Query("client_id") String clientId, @Query("oauth_token") String token,
                          @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);

    @GET("/users/{id}/playlists")
    void getPlaylistsForUser(@Path("id") String userId, @Query("client_id") String clientId, @Query("oauth_token") String token,
                             @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudPlaylist>> callback);

    @GET("/users/{id}/favorites")
    void getFavoritedTracksForUser(@Path("id") String userId, @Query("client_id") String clientId, @Query("oauth_token") String token,
                                   @Query("offset") int offset, @Query("limit") int limit, Callback<List<SoundcloudTrack>> callback);
}
