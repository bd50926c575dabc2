package com.belberio.android.sdk.networkaudio.server.handler;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.server.NotImplementedException;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * This is the common command handler class in order to simplifying implementations. Requests are dispatched to the handler methods, which answer
 * "Not implemented" unless overridden.
 */
public abstract class BaseCommandHandler implements CommandHandler {

    /**
     * Command handler name.
     */
    protected String name = "CommonCommandHandler";

    /**
     * Shared android {@link Context}.
     */
    protected Context context = null;

    /**
     * Creates a command handler with specific context and name.
     * 
     * @param context
     *            the shared android {@link Context}
     * @param name
     *            the handler name (example: "AlbumCommandHandler")
     */
    public BaseCommandHandler(Context context, String name) {
        // Subclasses use context for MediaLibrary and content resolver lookups, and name replaces
        // the default "CommonCommandHandler".
        this.context = context;
        this.name = name;
    }

    /**
     * Handles a request for dispatching; errors are sent back in the response.
     * 
     * @param request
     *            the request
     * @param response
     *            the response to send
     * @param context
     *            the context
     */
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) {
        // Any HttpException thrown by dispatch or by a handler method ends here and is written
        // into the response. Other exception types are not caught and propagate out of handle.
        try {
            // Dispatch query
            HttpUtils.dispatch(this, request, response, context);
        } catch (HttpException e) {
            // The error goes into the same response and nothing is rethrown, so handle returns
            // normally even for a 4xx or 5xx answer.
            HttpUtils.sendError(response, e);
        }
    }

    /*
    * (non-Javadoc)
    * @see com.belberio.android.sdk.networkaudio.server.handler.CommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
    */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        // This is the default for every request kind. A subclass overrides only the kinds it
        // supports, and the rest answer 501 through handle.
        throw new NotImplementedException();
    }

    /*
    * (non-Javadoc)
    * @see com.belberio.android.sdk.networkaudio.server.handler.CommandHandler#handleUpdate(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
    */
    @Override
    public void handleUpdate(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        throw new NotImplementedException();
    }

    /*
    * (non-Javadoc)
    * @see com.belberio.android.sdk.networkaudio.server.handler.CommandHandler#handleInsert(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
    */
    @Override
    public void handleInsert(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        throw new NotImplementedException();
    }

    /*
    * (non-Javadoc)
    * @see com.belberio.android.sdk.networkaudio.server.handler.CommandHandler#handleDelete(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
    */
    @Override
    public void handleDelete(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        throw new NotImplementedException();
    }
}
