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
 * Handle artist albums command over HTTP connection.
 *
 */
public class ArtistAlbumsCommandHandler extends BaseCommandHandler {

    /**
     * Create artist albums command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public ArtistAlbumsCommandHandler(Context context) {
        super(context, "ArtistAlbumsCommandHandler");
    }

    /**
     * Return the albums of the artist whose id is in the request path.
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
        final String path = "/musicnetwork/v1/artist/{id}/albums";
        // The id is read from the request URI at the position of {id} in this template, so the
        // template must keep the same shape as the paths this handler serves.
        final long artistId = HttpUtils.parseId(HttpUtils.extractId(path, requestUri));
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            // Names match case-sensitively, and unknown parameters are ignored. A repeated name
            // keeps its last value, so limit=5&limit=10 gives 10.
            if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // A value that is not an int, such as limit=abc or limit=3000000000, is
                    // rejected as a bad request.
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
            // Limit and offset are passed on as null when absent from the query.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getAlbumsByArtist(artistId, offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
