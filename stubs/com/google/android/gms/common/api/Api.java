package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (not served from Maven Central): names one API a
 * GoogleApiClient is built with. The local client serves every API, so the name is not kept.
 */
public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        interface NoOptions extends NotRequiredOptions {
        }
    }

    public Api(String name) {
    }
}
