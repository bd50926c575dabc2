/*
 * Builds a Retrofit REST adapter for the MusicBrainz endpoint from a caller-supplied converter,
 * HTTP client and log level, installs the JSON-format interceptor, and exposes the MusicBrainzApi
 * proxy it creates.
 */
package com.belberio.android.sdk.musicbrainz.service;

import com.belberio.android.sdk.metadata.musicbrainz.service.api.MusicBrainzApi;

import com.belberio.android.sdk.util.Endpoints;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class MusicBrainzService {

    private MusicBrainzApi api;

    public MusicBrainzService(Converter converter, Client client, RestAdapter.LogLevel logLevel) {
        RestAdapter restAdapter = new RestAdapter.Builder()
            .setLogLevel(logLevel)
            .setEndpoint(Endpoints.url("http://musicbrainz.org/"))
            .setConverter(converter)
            .setRequestInterceptor(new MusicBrainzQueryInterceptor(this))
            .setClient(client)
            .build();

        // The proxy is made once here, and getApi returns this same instance each time.
        api = restAdapter.create(MusicBrainzApi.class);
    }

    public MusicBrainzApi getApi() {
        return api;
    }

}
