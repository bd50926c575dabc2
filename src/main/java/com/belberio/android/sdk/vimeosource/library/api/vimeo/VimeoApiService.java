package com.belberio.android.sdk.vimeosource.library.api.vimeo;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.ResultSearch;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoChannel;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.OAuthToken;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Api interface for communicating with the Vimeo API. Note that the api is Retrofit enabled.
 */
public interface VimeoApiService {

    /**
     * Gets operation for search videos
     *
     * @param query the search query
     * @param filter   sort order of the results
     * @param page     request page of results
     * @param perPage  request numbers of results per page
     * @param cb       callback where result will be passed
     */
    @GET("/videos/")
    void searchVideos(@Header("Authorization") String authorization,
                      @Query("query") String query,
                      @Query("sort") String filter,
                      @Query("page") int page,
                      @Query("per_page") int perPage,
                      Callback<ResultSearch<VimeoVideo>> cb);

    /**
     * Gets operation for query a Vimeo API token with certain scopes
     *
     */
    @FormUrlEncoded
    @POST("/oauth/authorize/client")
    void requestClientCredentials(@Header("Authorization") String authorization,
                                  @Field("grant_type") String clientCredentials,
                                  @Field("scope") String scope,
                                  Callback<OAuthToken> cb);
    /**
     * Gets operation for exchanging an authorization code for an access token
     */
    @FormUrlEncoded
    @POST("/oauth/access_token")
    void requestAccessToken(@Header("Authorization") String authorization,
                            @Field("grant_type") String authorizationCode,
                            @Field("code") String code,
                            @Field("redirect_uri") String redirectUri,
                            Callback<OAuthToken> cb);

    /**
     * Gets operation for query the channels of the current user
     */
    @GET("/me/channels")
    void fetchMyChannels(@Header("Authorization") String authorization, @Query("page") int page,
                       @Query("per_page") int perPage, Callback<ResultSearch<VimeoChannel>> result);

    /**
     * Gets operation for query that fetches the videos liked by the current user
     */
    @GET("/me/likes")
    void fetchLikedVideos(@Header("Authorization") String authorization, @Query("page") int page,
                     @Query("per_page") int perPage, Callback<ResultSearch<VimeoVideo>> result);


    /**
     * Gets operation for query that fetches the videos of the current user
     */
    @GET("/me/videos")
    void fetchMyVideos(@Header("Authorization") String authorization, @Query("page") int page,
                       @Query("per_page") int perPage, Callback<ResultSearch<VimeoVideo>> result);

    /**
     * Gets operation for query that fetches the channels of a category.
     */
    @GET("/categories/{id}/channels")
    void fetchCategoryChannels(@Header("Authorization") String authorization,
                               @Path("id")String categoryName,
                               @Query("sort") String sort,
                               @Query("page") int page,
                               @Query("per_page") int perPage,
                               Callback<ResultSearch<VimeoChannel>> callback);

    /**
     * Gets operation for query that fetches channel information.
     */
    @GET("/channels/{id}")
    void fetchChannel(@Header("Authorization") String authorization, @Path("id")String id,
                                @Query("page") int page, @Query("per_page") int perPage,
                                Callback<VimeoChannel> cb);

    /**
     * Gets operation for query that fetches all the videos information from a certain channel.
     */
    @GET("/channels/{id}/videos")
    void fetchChannelVideos(@Header("Authorization") String authorization, @Path("id") String id,
                            @Query("page") int page, @Query("per_page") int perPage,
                            Callback<ResultSearch<VimeoVideo>> cb);
}
