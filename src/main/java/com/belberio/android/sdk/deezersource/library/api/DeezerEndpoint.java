/*
 * Supplies Retrofit with a fixed endpoint name and a URL held in a private field that is set to an
 * empty string on construction.
 */
package com.belberio.android.sdk.deezersource.library.api;

import retrofit.Endpoint;

public class DeezerEndpoint implements Endpoint {

    final DeezerService service;

    private String url;

    public DeezerEndpoint(DeezerService service) {
        this.service = service;
        url = "";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getName() {
        return "default";
    }
}
