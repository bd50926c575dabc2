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
 * This class allows to handle query in order to get tracks included in a specific album. Responses are obtained with {@link MediaLibrary} queries.
 * <ul>
 * Only one type of query:
 * <li>/musicnetwork/v1/album/{id}/tracks</li>
 * </ul>
 */
public class AlbumTracksCommandHandler extends BaseCommandHandler {

    /**
     * Constructs a new command handler for an album; the ID of the album is provided in the URI path.<br/>
     * <li>path part 0: "musicnetwork"
     * <li>path part 1: "v1"
     * <li>path part 2: "album"
     * <li>path part 3: [album ID] --> the ID of the album is in the path part 3
     * <li>path part 4: "tracks"
     * 
     * @param context
     *            the context
     */
    public AlbumTracksCommandHandler(Context context) {
        super(context, "AlbumTracksCommandHandler");
    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Init
        Integer offset = null;
        Integer limit = null;
        // The same URI supplies both the path ID and the query parameters.
        String uri = request.getRequestLine().getUri();
        long id;

        // Request
        {
            // Parameters
            List<NameValuePair> queryParams = HttpUtils.parseQuery(uri);

            // Path
            {
                // ID
                String idSegment = HttpUtils.extractId("/musicnetwork/v1/album/{id}/tracks", uri);
                // Any error from the path ID is raised before limit or offset are examined, so a
                // bad ID is reported even when a parameter is also invalid.
                id = HttpUtils.parseId(idSegment);
            }

            // See all parameters received
            for (NameValuePair param : queryParams) {
                String name = param.getName();
                // A repeated limit or offset keeps the last value, and unrelated parameters are
                // ignored.
                if (name.equals("limit")) {
                    try {
                        // A missing, non-numeric or out-of-int-range value answers 400; for
                        // example, limit=1e3 is rejected.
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
            // offset and limit are null when absent. Only a failure to encode the JSON body
            // becomes 500.
            HttpUtils.sendJson(response,
                    library.getTracksByAlbum(id, offset, limit));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new InternalServerErrorException();
        }

    }

}
