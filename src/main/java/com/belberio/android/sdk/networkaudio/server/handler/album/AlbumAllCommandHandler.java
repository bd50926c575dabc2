/*
 * Answers a query for the whole album list as JSON. handleQuery reads the optional integer offset
 * and limit from the URI query string and passes them, or null when absent, to
 * MediaLibrary.getAlbums. It then sends the result with HttpUtils.sendJson. Bad numbers and
 * encoding failures become HttpExceptions, which BaseCommandHandler.handle writes into the
 * response.
 */
package com.belberio.android.sdk.networkaudio.server.handler.album;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.HttpException;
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

/**
 * This class allows to handle query in order to get all albums. Responses are obtained with {@link MediaLibrary} queries.
 * <ul>
 * Optional query parameters:
 * <li>offset={offset}</li>
 * <li>limit={limit}</li>
 * </ul>
 */
public class AlbumAllCommandHandler extends BaseCommandHandler {

    /**
     * Constructs a new command handler for all albums.
     * 
     * @param context
     *            the context
     */
    public AlbumAllCommandHandler(Context context) {
        super(context, "AlbumAllCommandHandler");
    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Init
        Integer offset = null;
        // Both stay null unless the matching parameter is present, so an absent parameter reaches
        // getAlbums as null rather than as a default number.
        Integer limit = null;

        // Param
        {
            String uri = request.getRequestLine().getUri();
            List<NameValuePair> queryParams = HttpUtils.parseQuery(uri);
            // Names are matched exactly, so other names are skipped and a repeated name keeps its
            // last value; for example ?limit=5&limit=10 gives limit 10.
            for (NameValuePair param : queryParams) {
                String name = param.getName();
                if (name.equals("limit")) {
                    try {
                        // Any parse failure ends the request with 400 before the library is
                        // queried, including a missing value or a number outside the int range
                        // such as 3000000000.
                        limit = Integer.parseInt(param.getValue());
                    } catch (Exception e) {
                        throw new BadRequestException();
                    }
                } else if (name.equals("offset")) {
                    try {
                        offset = Integer.parseInt(param.getValue());
                    } catch (Exception e) {
                        throw new BadRequestException();
                    }
                }
            }
        }

        try {
            // Send result
            MediaLibrary library = MediaLibrary.getInstance(this.context);
            HttpUtils.sendJson(response, library.getAlbums(offset, limit));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure during the send is printed to standard error and reported as
            // 500.
            e.printStackTrace();
            throw new InternalServerErrorException();
        }

    }

}
