package com.belberio.android.sdk.networkaudio.server.handler.playlist;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.Context;

import com.belberio.android.sdk.networkaudio.server.error.server.NotImplementedException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.protocol.HttpContext;

/**
 * Handle playlist art command over HTTP connection.
 *
 */
public class PlaylistArtCommandHandler extends BaseCommandHandler {

    /**
     * Create playlist art command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public PlaylistArtCommandHandler(Context context) {
        super(context, "PlaylistArtCommandHandler");
    }

    /**
     * Validate the request; playlist art is not supported.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        final String requestUri = requestLine.getUri();
        // The query and id results are discarded. Any exception thrown while parsing them still
        // reaches the client before the not-implemented error.
        HttpUtils.parseQuery(requestUri);
        final String path = "/musicnetwork/v1/playlist/{id}/art";
        HttpUtils.parseId(HttpUtils.extractId(path, requestUri));

        // This is reached for every request that parses, so the command never returns content.
        throw new NotImplementedException();
    }

}
