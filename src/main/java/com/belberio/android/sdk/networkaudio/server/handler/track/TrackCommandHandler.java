/*
 * Fetches specific tracks by id: handleQuery reads an ids parameter, which HttpUtils.parseIds
 * converts into a list of longs, plus optional limit and offset. ids is required; without it, or
 * with a non-numeric paging value, the request fails with BadRequestException. The list and paging
 * values go to MediaLibrary.getTracksByIds and the result is written as JSON, with encoding
 * failures turned into InternalServerErrorException.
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

public class TrackCommandHandler extends BaseCommandHandler {
    public TrackCommandHandler(Context context) {
        super(context, "TrackCommandHandler");
    }


    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {
        // ids is the only mandatory value; limit and offset may stay null and are passed on as
        // null.
        List<Long> ids = null;
        Integer limit = null;
        Integer offset = null;

        // extract query info
        String url = request.getRequestLine().getUri();
        List<NameValuePair> params = HttpUtils.parseQuery(url);
        // Unknown names are skipped, and a second ids, limit or offset parameter replaces the
        // earlier one.
        for (final NameValuePair param : params) {

            // param name
            final String name = param.getName();

            // check known parameters
            if (name.equals("ids")) {
                // The whole NameValuePair, not just its value, is given to parseIds.
                ids = HttpUtils.parseIds(param);
            } else if (name.equals("limit")) {
                try {
                    // Non-numeric or out-of-range text throws in parseInt and is answered with a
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

        // check mandatory value
        if (ids == null) {
            // The check follows the loop, so ids may appear anywhere in the query string.
            throw new BadRequestException();
        }

        // send track json
        try {
            // The ids list is passed as parsed, together with offset and then limit.
            HttpUtils.sendJson(response, MediaLibrary.getInstance(this.context).getTracksByIds(ids, offset, limit));
        } catch (final UnsupportedEncodingException exception) {
            exception.printStackTrace();
            throw new InternalServerErrorException();
        }
    }
}
