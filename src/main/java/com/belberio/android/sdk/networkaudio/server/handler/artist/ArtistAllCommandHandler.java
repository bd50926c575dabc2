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
 * Handle all artists command over HTTP connection.
 *
 */
public class ArtistAllCommandHandler extends BaseCommandHandler {

    /**
     * Create all artists command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public ArtistAllCommandHandler(Context context) {
        super(context, "ArtistAllCommandHandler");
    }

    /**
     * Return all artists.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        // This command takes no path id, so only the query string is used.
        final List<NameValuePair> queryParams = HttpUtils.parseQuery(requestLine.getUri());
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            // Names match case-sensitively, and other parameters are ignored. If a name repeats,
            // the last occurrence wins.
            if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // Non-numeric or out-of-int-range values, such as offset=1.5 or
                    // offset=9999999999, become a bad request.
                    throw new BadRequestException();
                }
            } else if (name.equals("offset")) {
                try {
                    offset = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    throw new BadRequestException();
                }
            }
        }

        // Query the media library
        try {
            // Limit and offset stay null when the query omits them.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getArtists(offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
