/*
 * Builds the Retrofit services used by the Vimeo source. One targets the main API host, one the
 * player host that serves video configs, and one ApiConstants.baseUrl. Each gets its own OkHttp
 * client and the same log level, and every base URL first passes through Endpoints.url. Only the
 * first two services have getters.
 */
package com.belberio.android.sdk.vimeosource.library.api;

import com.belberio.android.sdk.vimeosource.library.api.player.VimeoPlayerApi;
import com.belberio.android.sdk.vimeosource.library.api.config.ApiConstants;
import com.belberio.android.sdk.vimeosource.library.api.config.ApiMarker;
import com.belberio.android.sdk.vimeosource.library.api.vimeo.VimeoApiService;
import com.belberio.android.sdk.util.Endpoints;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class VimeoApi
{
    private VimeoApiService vimeoService;
    private VimeoPlayerApi playerService;
    private ApiMarker cdnService;

    /**
     * logLevel is applied to all three adapters, so one setting controls request logging for every
     * host.
     */
    public VimeoApi(final RestAdapter.LogLevel logLevel)
    {
        vimeoService = new RestAdapter.Builder()
                    .setLogLevel(logLevel)
                    .setEndpoint(Endpoints.url("https://api.vimeo.com/"))
                    .setClient(new OkClient(new OkHttpClient()))
                    .build()
                    .create(VimeoApiService.class);

        playerService = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url("https://player.vimeo.com/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(VimeoPlayerApi.class);


        cdnService = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url(ApiConstants.baseUrl))
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(ApiMarker.class);
    }

    public VimeoApiService getVimeoService()
    {
        return vimeoService;
    }

    public VimeoPlayerApi getPlayerService()
    {
        return playerService;
    }
}
