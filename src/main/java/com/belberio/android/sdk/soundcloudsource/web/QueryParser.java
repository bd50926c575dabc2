/*
 * Splits a URL's query string into name-value pairs decoded as UTF-8. A malformed URL makes it
 * rethrow the URISyntaxException without wrapping it, even though the method declares no checked
 * exception.
 */
package com.belberio.android.sdk.soundcloudsource.web;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class QueryParser {

	public static List<NameValuePair> parseQuery(String url) {
		try {
			return URLEncodedUtils.parse(new URI(url), "UTF-8");
		} catch (URISyntaxException ex) {
			// sneakyThrow throws ex itself; the throw keyword here only tells the compiler that
			// this path ends.
			throw QueryParser.<RuntimeException>sneakyThrow(ex);
		}
	}

	// Rethrows a checked exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
