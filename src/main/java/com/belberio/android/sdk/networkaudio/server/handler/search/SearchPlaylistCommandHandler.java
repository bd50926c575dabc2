/*
 * Serves playlist search: handleQuery collects the search text and optional paging values from the
 * URI query string, checks them, and returns the playlists that MediaLibrary.getSortedPlaylists
 * finds as a JSON body. Parsing errors and a missing q become BadRequestException, and an encoding
 * failure while writing becomes InternalServerErrorException. The MediaLibrary instance is looked
 * up from the handler's context on every request.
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

public class SearchPlaylistCommandHandler extends BaseCommandHandler {

    public SearchPlaylistCommandHandler(Context context) {
        super(context, "SearchPlaylistCommandHandler");
    }

    @Override
    public void handleQuery(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException {

        // These locals stay null until a matching parameter is read, and null is also what reaches
        // MediaLibrary for any paging value the client omits.
        String query = null;
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // Matching is exact and case-sensitive, so "Q" or "Limit" is ignored, and the last of
        // several equal names wins.
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("q")) {
                query = param.getValue();
            } else if (name.equals("limit")) {
                try {
                    // "10" parses to 10, but "ten" or "1.5" throws inside parseInt and is turned
                    // into a 400 response.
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
            // The playlist query is mandatory, so this test comes before any library access.
            throw new BadRequestException();
        }

        // send playlist json
        try {
            // The library result goes straight to sendJson; nothing is filtered or reshaped here.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getSortedPlaylists(query, offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
            // The stack trace is printed first and the client then gets a server error instead of
            // a partial body.
            throw new InternalServerErrorException();
        }
    }
}
