package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' Google+ API (not served from Maven Central; the service is
 * gone): the sign-in names the code calls. A connected client is signed in to the local account
 * named by the system property "standin.google.account".
 */
public final class Plus {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            return client.isConnected() ? System.getProperty("standin.google.account", "user@example.com") : null;
        }
    };

    private Plus() {
    }
}
