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
 * Handle playlists by ids command over HTTP connection.
 *
 */
public class PlaylistIdsCommandHandler extends BaseCommandHandler {

    /**
     * Create playlists by ids command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public PlaylistIdsCommandHandler(Context context) {
        super(context, "PlaylistCommandHandler");
    }

    /**
     * Return the playlists whose ids are given in the query parameters.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        final List<NameValuePair> queryParams = HttpUtils.parseQuery(requestLine.getUri());
        // Ids remains null unless an "ids" parameter appears, which the check after the loop
        // relies on.
        List<Long> ids = null;
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            if (name.equals("ids")) {
                // If "ids" is repeated, the last occurrence replaces earlier ones.
                ids = HttpUtils.parseIds(param);
            } else if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // A non-integer limit, or one beyond the int range such as 3000000000, is a
                    // bad request.
                    throw new BadRequestException();
                }
            } else if (name.equals("offset")) {
                try {
                    offset = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // The same rule applies to offset, so offset=-x is rejected.
                    throw new BadRequestException();
                }
            }
        }

        // Ensure ids are present in the query parameters
        if (ids == null) {
            // The check comes after the loop, so the order of parameters in the query does not
            // matter.
            throw new BadRequestException();
        }

        // Query the media library
        try {
            // Limit and offset may be null here when the query omits them.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getPlaylistsByIds(ids, offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
