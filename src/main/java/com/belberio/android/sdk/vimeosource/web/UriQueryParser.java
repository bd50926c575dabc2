/*
 * Splits a URI string's query into name-value pairs decoded as UTF-8, and rethrows a malformed-URI
 * exception unchecked.
 */
package com.belberio.android.sdk.vimeosource.web;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UriQueryParser {

    public static List<NameValuePair> parseQuery(String queryUri) {
        try {
            URI uri = new URI(queryUri);
            return URLEncodedUtils.parse(uri, "UTF-8");
        } catch (URISyntaxException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the checked exception itself propagates; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
