package com.belberio.android.sdk.networkaudio.server.handler.artist;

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
import org.apache.http.RequestLine;
import org.apache.http.protocol.HttpContext;

/**
 * Handle artists by ids command over HTTP connection.
 *
 */
public class ArtistIdsCommandHandler extends BaseCommandHandler {

    /**
     * Create artists by ids command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public ArtistIdsCommandHandler(Context context) {
        super(context, "ArtistCommandHandler");
    }

    /**
     * Return the artists whose ids are given in the query parameters.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        final List<NameValuePair> queryParams = HttpUtils.parseQuery(requestLine.getUri());
        // Ids stays null until an "ids" parameter is seen, which lets the check after the loop
        // detect its absence.
        List<Long> ids = null;
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            if (name.equals("ids")) {
                // If "ids" repeats, only the last occurrence is kept.
                ids = HttpUtils.parseIds(param);
            } else if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // A limit that does not parse as an int, such as limit=ten, is rejected as a
                    // bad request.
                    throw new BadRequestException();
                }
            } else if (name.equals("offset")) {
                try {
                    offset = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // Offset gets the same rule. A value above 2147483647 overflows int and is
                    // rejected.
                    throw new BadRequestException();
                }
            }
        }

        // Ensure ids are present in the query parameters
        if (ids == null) {
            // The check runs after the loop, so "ids" may appear anywhere in the query string.
            throw new BadRequestException();
        }

        // Query the media library
        try {
            // Limit and offset are passed as null when absent.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getArtistsByIds(ids, offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
