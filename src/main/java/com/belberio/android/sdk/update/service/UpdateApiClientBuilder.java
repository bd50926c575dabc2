/*
 * Builds an UpdateApiClient after defaulting the log level to NONE and rejecting a null or empty
 * endpoint with IllegalArgumentException.
 */
package com.belberio.android.sdk.update.service;

import retrofit.RestAdapter.LogLevel;

public class UpdateApiClientBuilder {

    private LogLevel logLevel;
    private String endpoint;

    public UpdateApiClientBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public UpdateApiClientBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public UpdateApiClient build() {
        if (logLevel == null) logLevel = LogLevel.NONE;
        if (endpoint == null || endpoint.isEmpty())
            throw new IllegalArgumentException("use setEndpoint(String)");
        return new UpdateApiClient(endpoint, logLevel);
    }

}
