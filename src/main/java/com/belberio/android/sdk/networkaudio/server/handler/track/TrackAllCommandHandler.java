/*
 * Lists all tracks with optional paging: handleQuery reads only limit and offset from the URI
 * query string, so unlike the search handlers no parameter is required. Both values go to
 * MediaLibrary.getTracks and the result is sent as JSON. A non-numeric paging value raises
 * BadRequestException, and an encoding failure while sending raises InternalServerErrorException.
 */
package com.belberio.android.sdk.networkaudio.server.handler.track;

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

public class TrackAllCommandHandler extends BaseCommandHandler {

    public TrackAllCommandHandler(Context context) {
        super(context, "TrackAllCommandHandler");
    }

    @Override
    public void handleQuery(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException {

        // Both stay null when absent, and a request with no query string at all still reaches
        // getTracks with null for each.
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // Any name other than limit or offset, q included, is ignored here, and a repeated limit
        // or offset keeps its last value.
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("limit")) {
                try {
                    // "abc" or "9999999999" fails in parseInt and the request is answered with a
                    // 400.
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

        // send track json
        try {
            // No filter is applied; only the paging values shape what getTracks returns.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getTracks(offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
            // The encoding error is printed and mapped to a 500 response.
            throw new InternalServerErrorException();
        }
    }
}
