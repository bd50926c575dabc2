/*
 * Wraps a Retrofit RestAdapter that uses an OkHttp client with the given endpoint and log level,
 * and exposes the generated VersionService.
 */
package com.belberio.android.sdk.update.service;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.OkClient;

public class UpdateApiClient {

    private VersionService service;

    /**
     * Package-private, so instances come through UpdateApiClientBuilder, which checks the endpoint
     * first.
     */
    UpdateApiClient(String endpoint, LogLevel logLevel) {
        RestAdapter adapter =
                new RestAdapter.Builder()
                        .setLogLevel(logLevel)
                        .setEndpoint(endpoint)
                        .setClient(new OkClient(new OkHttpClient()))
                        .build();
        this.service = adapter.create(VersionService.class);
    }

    public VersionService getService() {
        return service;
    }
}
