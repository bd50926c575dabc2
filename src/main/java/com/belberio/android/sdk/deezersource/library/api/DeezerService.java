/*
 * Builds three Retrofit REST adapters that share one log level, each with its own OkHttp client.
 * One adapter targets the Deezer public API, one targets the backend base URL read from ApiUrls,
 * and one is bound to a DeezerEndpoint that receives this service. Only the Deezer API proxy is
 * handed out, through the single getter.
 */
package com.belberio.android.sdk.deezersource.library.api;

import com.belberio.android.sdk.deezersource.library.api.deezer.rest.DeezerApi;
import com.belberio.android.sdk.deezersource.library.api.deezer.rest.DeezerEndpointApi;
import com.belberio.android.sdk.deezersource.library.api.download.backend.ApiUrls;
import com.belberio.android.sdk.deezersource.library.api.download.backend.BackendService;
import com.belberio.android.sdk.util.Endpoints;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class DeezerService {

    private DeezerApi deezerApi;
    private BackendService backendService;
    private DeezerEndpoint endpoint;
    private DeezerEndpointApi endpointApi;

    public DeezerService(RestAdapter.LogLevel logLevel) {
        // Endpoints.url wraps the fixed Deezer base URL, and the log level passed in decides how
        // much of each request and response Retrofit writes to the log.
        deezerApi = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url("https://api.deezer.com/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(DeezerApi.class);

        backendService = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url(ApiUrls.baseUrl))
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(BackendService.class);

        // adapter on a custom endpoint whose URL starts empty
        endpoint = new DeezerEndpoint(this);
        // Passing an Endpoint object instead of a fixed URL makes Retrofit ask it for its URL when
        // it builds each request.
        endpointApi = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(DeezerEndpointApi.class);
    }

    public DeezerApi getDeezerApi() {
        return deezerApi;
    }
}
