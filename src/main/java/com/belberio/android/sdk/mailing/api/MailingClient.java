/*
 * Builds a Retrofit adapter once, in the constructor, and hands out the MailingService proxy it
 * creates. Every call made through that proxy shares one OkHttp client and the endpoint returned
 * by Endpoints.url.
 */
package com.belberio.android.sdk.mailing.api;

import com.belberio.android.sdk.util.Endpoints;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Creates a new Mailing API Client.
 */
public class MailingClient {

    private MailingService service;

    public MailingClient(RestAdapter.LogLevel level) {
        // The caller's log level decides how much of each request and response Retrofit logs.
        service = new RestAdapter.Builder()
                .setLogLevel(level)
                .setEndpoint(Endpoints.url("https://mailing.example/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(MailingService.class);
    }

    public MailingService getService() {
        return service;
    }
}
