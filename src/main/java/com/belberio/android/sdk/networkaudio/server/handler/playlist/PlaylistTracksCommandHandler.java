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
 * Handle playlist tracks command over HTTP connection.
 *
 */
public class PlaylistTracksCommandHandler extends BaseCommandHandler {

    /**
     * Create playlist tracks command handler which will be paired with the given {@link Context}.
     *
     * @param context used for internal processing
     */
    public PlaylistTracksCommandHandler(Context context) {
        super(context, "PlaylistTracksCommandHandler");
    }

    /**
     * Return the tracks of the playlist whose id is in the request path.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        final String requestUri = requestLine.getUri();
        final List<NameValuePair> queryParams = HttpUtils.parseQuery(requestUri);
        final String path = "/musicnetwork/v1/playlist/{id}/tracks";
        // The playlist id is read from the {id} segment of this template, so the template must
        // match the tracks path for playlists.
        final long playlistId = HttpUtils.parseId(HttpUtils.extractId(path, requestUri));
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            // Names match case-sensitively, and unknown ones are ignored. With limit=5&limit=10,
            // the later value 10 is used.
            if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // A limit that is not a valid int, such as limit=abc or limit=3000000000,
                    // becomes a bad request.
                    throw new BadRequestException();
                }
            } else if (name.equals("offset")) {
                try {
                    offset = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // An invalid offset is rejected in the same way.
                    throw new BadRequestException();
                }
            }
        }

        // Query the media library
        try {
            // Limit and offset are passed on as null when they are absent.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getTracksByPlaylist(playlistId, offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
