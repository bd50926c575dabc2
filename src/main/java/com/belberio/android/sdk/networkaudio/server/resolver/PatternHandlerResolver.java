package com.belberio.android.sdk.networkaudio.server.resolver;

import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerResolver;

/**
 * Handler resolver which find {@link HttpRequestHandler} corresponding to a given request URI using
 * very simple pattern matching.
 */
public class PatternHandlerResolver implements HttpRequestHandlerResolver {

    private final PatternHandlerMap map = new PatternHandlerMap();

    /**
     * Registers the given {@link HttpRequestHandler} as a handler for URIs matching the given
     * pattern.
     *
     * @param pattern
     *            the pattern to register the handler for.
     * @param handler
     *            the handler.
     */
    public void register(String pattern, HttpRequestHandler handler) {
        // Registering the same pattern again replaces its handler.
        map.register(pattern, handler);
    }

    /**
     * Looks up a handler matching the given request URI.
     *
     * @param requestURI
     *            the request URI
     * @return handler or <code>null</code> if no match is found.
     */
    @Override
    public HttpRequestHandler lookup(String requestURI) {
        // Returns the handler of the first registered pattern that matches, so registration order
        // decides between overlapping patterns. Null when nothing matches.
        return map.find(requestURI);
    }
}
