/*
 * Sends a track's artwork file: handleQuery takes the numeric track id from the request path, asks
 * MediaLibrary for a content Uri for that track's art, and queries it through the ContentResolver
 * for the DATA column that holds a file path. If the cursor, the column, a first row or the file
 * on disk is missing, the request fails with NotFoundException; otherwise HttpUtils.sendFile
 * writes the file as the response. Every exit after the query closes the cursor first.
 */
package com.belberio.android.sdk.networkaudio.server.handler.track;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public class TrackArtCommandHandler extends BaseCommandHandler {

    public TrackArtCommandHandler(Context context) {
        super(context, "TrackArtCommandHandler");
    }

    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // check query params
        final String url = request.getRequestLine().getUri();
        HttpUtils.parseQuery(url);

        // check expected path
        final String idPath = "/musicnetwork/v1/track/{id}/art";
        // The path template and the request URI both go to extractId, and parseId turns the
        // returned text into the long id.
        final long id = HttpUtils.parseId(HttpUtils.extractId(idPath, url));

        final Uri uri = MediaLibrary.getInstance(this.context).getTrackArtUri(id);

        // A null projection asks for all columns, so the DATA column is located by name below.
        final Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            throw new NotFoundException();
        }

        final int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        // getColumnIndex returns -1 when DATA is missing from the result, and the cursor is closed
        // before throwing so it is not left open.
        if (index == -1) {
            cursor.close();
            throw new NotFoundException();
        }

        // moveToFirst fails on an empty result; only the first row is read, so any further rows
        // are ignored.
        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new NotFoundException();
        }

        // get the path
        final String path = cursor.getString(index);
        // The cursor is closed as soon as the path is copied out, so none of the later throws
        // leave it open.
        cursor.close();
        final File artFile = new File(path);

        // Check if the file has been found
        if (!artFile.exists()) {
            // send not found
            throw new NotFoundException();
        }

        // send the file as response
        try {
            HttpUtils.sendFile(response, artFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing the file, not just I/O, becomes a server error.
            throw new InternalServerErrorException();
        }
    }
}
