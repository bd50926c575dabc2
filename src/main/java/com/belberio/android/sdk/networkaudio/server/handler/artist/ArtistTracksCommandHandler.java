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
 * Handle artist tracks command over HTTP connection.
 *
 */
public class ArtistTracksCommandHandler extends BaseCommandHandler {

    /**
     * Create artist tracks command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public ArtistTracksCommandHandler(Context context) {
        super(context, "ArtistTracksCommandHandler");
    }

    /**
     * Return the tracks of the artist whose id is in the request path.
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
        final String path = "/musicnetwork/v1/artist/{id}/tracks";
        // The playlist-free artist id is taken from the {id} segment, so this template must match
        // the tracks path layout.
        final long artistId = HttpUtils.parseId(HttpUtils.extractId(path, requestUri));
        Integer limit = null;
        Integer offset = null;

        // Extract query parameters
        for (NameValuePair param : queryParams) {
            final String name = param.getName();
            // Matching is case-sensitive, and unrecognised names are skipped. For repeated names
            // the last value wins, so offset=0&offset=20 gives 20.
            if (name.equals("limit")) {
                try {
                    limit = Integer.parseInt(param.getValue());
                } catch (Exception ex) {
                    // An unparsable or out-of-int-range limit becomes a bad request.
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
            // Limit and offset are null when the query does not give them.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getTracksByArtist(artistId, offset, limit));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
