/*
 * Builds a Retrofit REST adapter aimed at the Cover Art Archive from a caller-supplied converter,
 * HTTP client and log level, and exposes the CoverArtApi proxy it creates.
 */
package com.belberio.android.sdk.coverart.service;

import com.belberio.android.sdk.coverart.service.api.CoverArtApi;

import com.belberio.android.sdk.util.Endpoints;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class CoverArtService {

    private CoverArtApi api;

    public CoverArtService(Converter converter, Client client, RestAdapter.LogLevel logLevel) {
        RestAdapter restAdapter = new RestAdapter.Builder()
            .setLogLevel(logLevel)
            .setEndpoint(Endpoints.url("http://coverartarchive.org/"))
            .setConverter(converter)
            .setClient(client)
            .build();

        // The proxy is made once here, and getApi returns this same instance each time.
        api = restAdapter.create(CoverArtApi.class);
    }

    public CoverArtApi getApi() {
        return api;
    }

}
