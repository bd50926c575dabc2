/*
 * Answers a query for chosen albums as JSON. handleQuery reads the required ids list and the
 * optional integer offset and limit from the URI query string, and checks that ids was given. It
 * then passes all three to MediaLibrary.getAlbumsByIds and sends the result with
 * HttpUtils.sendJson. Each failure is raised as an HttpException for BaseCommandHandler.handle to
 * write into the response.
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
 * This class allows to handle query in order to get albums information. Responses are obtained with {@link MediaLibrary} queries.
 * <ul>
 * Query parameters:
 * <li>ids={id},{id},...,{id} (required)</li>
 * <li>offset={offset}</li>
 * <li>limit={limit}</li>
 * </ul>
 */
public class AlbumCommandHandler extends BaseCommandHandler {

    /**
     * Constructs a new command handler.
     * 
     * @param context
     *            the context
     */
    public AlbumCommandHandler(Context context) {
        super(context, "AlbumCommandHandler");
    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.CommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Init
        Integer offset = null;
        Integer limit = null;
        // ids also serves as the presence flag: it stays null until an "ids" parameter is parsed,
        // and the check after the loop relies on that.
        List<Long> ids = null;

        // Param
        {
            String uri = request.getRequestLine().getUri();
            List<NameValuePair> queryParams = HttpUtils.parseQuery(uri);
            for (NameValuePair param : queryParams) {
                String name = param.getName();
                if (name.equals("ids")) {
                    // Splitting the list and checking its numbers are left to HttpUtils.parseIds.
                    // A repeated ids parameter replaces the earlier list rather than joining it.
                    ids = HttpUtils.parseIds(param);
                } else if (name.equals("limit")) {
                    try {
                        // A missing or non-numeric value, such as limit=ten, fails to parse and
                        // ends the request with 400.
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
        // This is tested only after the whole loop, so ids may come anywhere in the query string;
        // for example ?limit=5 alone reaches here with ids null and gets 400.
        if (ids == null) {
            throw new BadRequestException();
        }

        try {
            // Send result
            MediaLibrary library = MediaLibrary.getInstance(this.context);
            HttpUtils.sendJson(response, library.getAlbumsByIds(ids, offset, limit));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure during the send is printed to standard error and reported as
            // 500.
            e.printStackTrace();
            throw new InternalServerErrorException();
        }

    }

}
