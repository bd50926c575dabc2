package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (not served from Maven Central): names one API a
 * GoogleApiClient is built with.
 */
public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        interface NoOptions extends NotRequiredOptions {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
