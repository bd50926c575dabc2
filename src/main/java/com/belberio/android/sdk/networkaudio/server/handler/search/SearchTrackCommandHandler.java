/*
 * Runs a track search: the query string from the request URI is split into name/value pairs, q
 * supplies the search text, and limit and offset give optional paging. After validation,
 * handleQuery fetches sorted matching tracks from the MediaLibrary instance and sends them as
 * JSON. Client mistakes raise BadRequestException and a body encoding failure raises
 * InternalServerErrorException.
 */
package com.belberio.android.sdk.networkaudio.server.handler.search;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.Context;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HttpContext;

public class SearchTrackCommandHandler extends BaseCommandHandler {
    public SearchTrackCommandHandler(Context context) {
        super(context, "SearchTrackCommandHandler");
    }

    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        // null marks a parameter that was not supplied; only query is required to be non-null
        // later.
        String query = null;
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // For "?q=rock&limit=20&offset=40" the loop sets query to "rock", limit to 20 and offset
        // to 40; other names have no effect.
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("q")) {
                query = param.getValue();
            } else if (name.equals("limit")) {
                try {
                    // A value that is not a valid int, including one beyond its range, is caught
                    // here and answered as a bad request.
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
            // Without q the request fails here, after all given parameters have been parsed.
            throw new BadRequestException();
        }

        // send track json
        try {
            // The search text and paging values pass to getSortedTracks unchanged, with offset
            // before limit.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getSortedTracks(query, offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
            throw new InternalServerErrorException();
        }
    }
}
