package com.belberio.android.sdk.networkaudio.server.handler;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Common interface of command handlers, with one method per kind of request.
 */
public interface CommandHandler extends HttpRequestHandler {

    /**
     * Called to process a query request.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     * @param context
     *            the context
     */
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException;

    /**
     * Called to process an update request.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     * @param context
     *            the context
     */
    public void handleUpdate(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException;

    /**
     * Called to process an insert request.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     * @param context
     *            the context
     */
    public void handleInsert(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException;

    /**
     * Called to process a delete request.
     * 
     * @param request
     *            the request
     * @param response
     *            the response
     * @param context
     *            the context
     */
    public void handleDelete(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException;

}
