/*
 * Streams a track's audio file: handleQuery takes the track id from the request path, asks
 * MediaLibrary for the file path stored for that track, and sends that file with
 * HttpUtils.sendFile. A file that does not exist on disk yields NotFoundException, and any error
 * while sending yields InternalServerErrorException.
 */
package com.belberio.android.sdk.networkaudio.server.handler.track;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.Context;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public class TrackStreamCommandHandler extends BaseCommandHandler {

    public TrackStreamCommandHandler(Context context) {
        super(context, "TrackStreamCommandHandler");
    }

    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // check query params
        final String url = request.getRequestLine().getUri();
        HttpUtils.parseQuery(url);

        // check expected path
        final String idPath = "/musicnetwork/v1/track/{id}/stream";
        // The path template and the URI go to extractId, and parseId turns the returned text into
        // the long track id.
        final long id = HttpUtils.parseId(HttpUtils.extractId(idPath, url));

        final MediaLibrary mediaLibrary = MediaLibrary.getInstance(this.context);

        // get the track info
        final String path = mediaLibrary.getTrackUrl(id);
        // The string from getTrackUrl is opened as a local file path.
        final File streamFile = new File(path);

        // Check if the file has been found
        if (!streamFile.exists()) {
            // send not found
            throw new NotFoundException();
        }

        // send the file as response
        try {
            HttpUtils.sendFile(response, streamFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from sendFile is printed and answered as a server error.
            throw new InternalServerErrorException();
        }
    }
}
