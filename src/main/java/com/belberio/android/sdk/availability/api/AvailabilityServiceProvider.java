/*
 * Builds one Retrofit adapter in the constructor, with the caller's log level, a fixed base
 * endpoint and an OkHttp client. It exposes the AvailabilityService proxy created from that
 * adapter, so every getService call returns the same instance.
 */
package com.belberio.android.sdk.availability.api;

import com.belberio.android.sdk.util.Endpoints;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class AvailabilityServiceProvider {

    private AvailabilityService service;

    public AvailabilityServiceProvider(RestAdapter.LogLevel logLevel) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url("http://api.mixapp.example/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build();

        // Retrofit generates the interface implementation here once, and it is reused for every
        // getService call.
        service = restAdapter.create(AvailabilityService.class);
    }

    public AvailabilityService getService() {
        return service;
    }
}
