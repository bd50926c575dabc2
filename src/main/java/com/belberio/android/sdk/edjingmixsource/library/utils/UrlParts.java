package com.belberio.android.sdk.edjingmixsource.library.utils;

import android.net.Uri;

/**
 * Splits a full URL the mix backend gives into the base a service is made on and the path it calls.
 */
public class UrlParts {

    /** "http://host:port/a/b?q" gives "http://host:port". */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /** "http://host:port/a/b?q" gives "a/b?q" (no leading slash). */
    public static String getPath(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery();
    }
}
