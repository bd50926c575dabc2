/*
 * Answers an album search over HTTP: handleQuery reads q, limit and offset from the request URI
 * and turns a missing q or a non-numeric number into BadRequestException. It then asks the
 * MediaLibrary instance for the context for sorted albums matching q and writes them as the JSON
 * response. The only state used is the context kept by BaseCommandHandler, which is needed to
 * reach MediaLibrary.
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

public class SearchAlbumCommandHandler extends BaseCommandHandler {

    public SearchAlbumCommandHandler(Context context) {
        super(context, "SearchAlbumCommandHandler");
    }

    @Override
    public void handleQuery(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException {

        // Each value starts as null; limit and offset stay null when the client leaves them out
        // and are passed to MediaLibrary that way, while query must be set before the search runs.
        String query = null;
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // Names other than q, limit and offset are skipped, and a repeated name keeps its last
        // value, so "?q=a&q=b" searches for "b".
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("q")) {
                query = param.getValue();
            } else if (name.equals("limit")) {
                try {
                    // parseInt rejects text such as "abc" and numbers past int range such as
                    // "3000000000", and either failure becomes a 400 through the catch below.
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
            // A request with no q parameter ends here and never reaches MediaLibrary.
            throw new BadRequestException();
        }

        // send album json
        try {
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getSortedAlbums(query, offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
            // A failure to encode the JSON body is printed to the log and reported as a server
            // error, not a client error.
            throw new InternalServerErrorException();
        }
    }
}
