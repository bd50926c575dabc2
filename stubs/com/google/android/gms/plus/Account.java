package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' Plus.AccountApi type (not served from Maven Central).
 */
public interface Account {

    /**
     * The signed-in account's e-mail address, or null when the client is not connected.
     */
    String getAccountName(GoogleApiClient client);
}
