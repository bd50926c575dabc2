/*
 * Retrofit interface for the player host. getVideoConfig fetches the config of the video with the
 * given id and delivers it asynchronously to the callback.
 */
package com.belberio.android.sdk.vimeosource.library.api.player;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.ResultVideoConfig;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface VimeoPlayerApi
{
    @GET("/video/{id}/config")
    public void getVideoConfig(@Path("id") final String id, final Callback<ResultVideoConfig> callback);
}
