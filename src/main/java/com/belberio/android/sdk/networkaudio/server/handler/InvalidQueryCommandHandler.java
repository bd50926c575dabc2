/*
 * Answers every request with 400 Bad Request, whatever its kind. Each of the four handler methods
 * throws BadRequestException in place of the base class's 501 Not Implemented default, and
 * BaseCommandHandler.handle catches it and writes it into the response through
 * HttpUtils.sendError.
 */
package com.belberio.android.sdk.networkaudio.server.handler;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Command for invalid URI.
 */
public class InvalidQueryCommandHandler extends BaseCommandHandler {

    /**
     * Constructs a new handler with context and name.
     * 
     * @param context
     *            the context
     */
    public InvalidQueryCommandHandler(Context context) {
        // The name is fixed here, so callers supply only the context.
        super(context, "InvalidQueryCommandHandler");
    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // No request data is read. The request, response and context are ignored, and the
        // exception carries status 400 with the message "Bad request".
        throw new BadRequestException();

    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleUpdate(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleUpdate(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Update requests get the same 400 as queries, not the inherited 501.
        throw new BadRequestException();

    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleInsert(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleInsert(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Insert requests are refused with 400 as well.
        throw new BadRequestException();

    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleDelete(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleDelete(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Delete requests are refused with 400 too, so all four handler methods give the same
        // answer.
        throw new BadRequestException();

    }

}
