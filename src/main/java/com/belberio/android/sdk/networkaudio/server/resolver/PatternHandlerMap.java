package com.belberio.android.sdk.networkaudio.server.resolver;

import java.util.LinkedHashMap;
import java.util.Map;

import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import org.apache.http.protocol.HttpRequestHandler;

/**
 * Simple data structure for mapping request patterns to HTTP request handlers. Patterns may have
 * three formats: * Uri : for example <tt>/path/to</tt> * Uri with an id segment :
 * <tt>/path/{id}</tt> * Pattern : <tt>*</tt>
 *
 * <p>
 * This class can be used to store and resolve HTTP request handlers by request URI.
 */
public class PatternHandlerMap {

    /**
     * Insertion-ordered so find tries patterns in registration order. Re-registering an existing
     * pattern keeps its first position.
     */
    private final Map<String, HttpRequestHandler> handlers;

    public PatternHandlerMap() {
        super();
        this.handlers = new LinkedHashMap<String, HttpRequestHandler>();
    }

    /**
     * Registers the given object for the given request pattern. The specified request pattern can be
     * matched by its handler using any request URI which matches the given pattern.
     *
     * @param pattern
     *            the pattern to register Handler for.
     * @param handler
     *            the Handler.
     */
    public void register(String pattern, HttpRequestHandler handler) {
        // Null patterns and handlers are rejected here, so find never meets a null key or value.
        if (pattern == null) {
            throw new IllegalArgumentException("URI request pattern may not be null");
        }
        if (handler == null) {
            throw new IllegalArgumentException("HTTP request handelr may not be null");
        }
        handlers.put(pattern, handler);
    }

    /**
     * Looks up a Handler matching the given request URI.
     *
     * @param requestURI
     *            the request URI
     * @return Handler object or <code>null</code> if no match is found.
     */
    public HttpRequestHandler find(String requestURI) {
        if (requestURI == null) {
            throw new IllegalArgumentException("Request URI may not be null");
        }
        HttpRequestHandler handler = null;
        if (handler == null) {
            // Matching works on a prefix of segments, so "/users" also matches "/users/42/tracks"
            // and "*" matches everything. Register specific patterns before general ones, and "*"
            // last.
            for (String pattern : handlers.keySet()) {
                if (matchesPattern(pattern, requestURI)) {
                    handler = handlers.get(pattern);
                    break;
                }
            }
        }
        return handler;
    }

    /**
     * Tests if the request pattern matches the request URI.
     *
     * @param pattern
     *            the request pattern.
     * @param requestURI
     *            the request URI.
     * @return <code>true</code> if the request URI matches the pattern, <code>false</code>
     *         otherwise.
     */
    protected boolean matchesPattern(final String pattern, final String requestURI) {
        // find calls this for every pattern in order, so subclasses can override it to change
        // matching.
        return HttpUtils.matchesUri(pattern, requestURI);
    }
}
