package com.belberio.android.sdk.util;

/**
 * The outside web addresses that the code names are a setting: by default each stays as written; when the
 * system property {@link #PROPERTY} holds a base such as "http://127.0.0.1:8089/", every address is sent
 * there instead, its host kept as the first path segment ("https://api.example/v1/" becomes
 * "http://127.0.0.1:8089/api.example/v1/").
 */
public final class Endpoints {

    public static final String PROPERTY = "endpoints.base";

    private Endpoints() {
    }

    public static String url(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return address;
        }
        int scheme = address.indexOf("://");
        return base + (scheme < 0 ? address : address.substring(scheme + 3));
    }
}
