package com.belberio.android.sdk.networkaudio.server.handler.playlist;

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
 * Handle all playlists command over HTTP connection.
 *
 */
public class PlaylistAllCommandHandler extends BaseCommandHandler {

    /**
     * Create all playlists command handler which will be paired with the given {@link Context}.
     *
     * @param context used for internal processing
     */
    public PlaylistAllCommandHandler(Context context) {
        super(context, "PlaylistCommandHandler");
    }

    /**
     * Get all playlists.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        // Only the query string matters, because this command has no id in its path.
        final List<NameValuePair> queryParams = HttpUtils.parseQuery(requestLine.getUri());
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            // Names are compared case-sensitively, and other parameters are ignored. A repeated
            // name keeps the last value.
            if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // Values such as limit=abc or limit=3000000000 cannot become an int and are
                    // reported as a bad request.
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
            // An absent limit or offset is passed on as null.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getPlaylists(offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
