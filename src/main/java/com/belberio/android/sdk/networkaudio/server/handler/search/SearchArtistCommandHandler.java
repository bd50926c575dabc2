/*
 * Handles an artist search request: the request URI is parsed into name/value pairs, q is
 * required, and limit and offset are optional whole numbers. handleQuery passes these values
 * unchanged to MediaLibrary.getSortedArtists and sends the returned result to the client as JSON.
 * Bad or missing input stops the call with BadRequestException before the library is queried.
 */
package com.belberio.android.sdk.networkaudio.server.handler.search;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.Context;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HttpContext;

public class SearchArtistCommandHandler extends BaseCommandHandler {

    public SearchArtistCommandHandler(Context context) {
        super(context, "SearchArtistCommandHandler");
    }

    @Override
    public void handleQuery(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException {

        // Unset values stay null, so a request with only q hands MediaLibrary null for both offset
        // and limit.
        String query = null;
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // Each parameter is checked against the three known names, and any other name is ignored;
        // when q, limit or offset repeats, the later value replaces the earlier one.
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("q")) {
                query = param.getValue();
            } else if (name.equals("limit")) {
                try {
                    // Any exception from parsing, including a missing value or a number too large
                    // for an int, is mapped to BadRequestException.
                    limit = Integer.parseInt(param.getValue());
                } catch (final Exception exception) {
                    throw new BadRequestException();
                }
            } else if (name.equals("offset")) {
                try {
                    offset = Integer.parseInt(param.getValue());
                } catch (final Exception exception) {
                    throw new BadRequestException();
                }
            }
        }

        // check mandatory value
        if (query == null) {
            // The q check runs only after the whole loop, so a valid q may appear before or after
            // limit and offset.
            throw new BadRequestException();
        }

        // send artist json
        try {
            // offset comes before limit in this call.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getSortedArtists(query, offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
    }
}
