package com.belberio.android.sdk.networkaudio.server.handler.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * This class allows to handle query in order to get the binary data of the cover of an album.
 * <ul>
 * Only one type of query:
 * <li>/musicnetwork/v1/album/{id}/art</li>
 * </ul>
 */
public class AlbumArtCommandHandler extends BaseCommandHandler {

    /**
     * Constructs a new command handler for an album. ID is provided by the URI path, at the {id} place of "/musicnetwork/v1/album/{id}/art".
     * 
     * @param context
     *            the context
     */
    public AlbumArtCommandHandler(Context context) {
        super(context, "AlbumArtCommandHandler");
    }

    /*
     * (non-Javadoc)
     * @see com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler#handleQuery(org.apache.http.HttpRequest, org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException {

        // Init
        String uri = request.getRequestLine().getUri();

        // Parameters
        HttpUtils.parseQuery(uri);

        // Path ID
        long id = HttpUtils.parseId(HttpUtils.extractId("/musicnetwork/v1/album/{id}/art", uri));

        // Query
        MediaLibrary library = MediaLibrary.getInstance(this.context);
        // The ID comes from the {id} segment of the path. Query parameters are parsed above, but
        // their values are discarded.
        Uri albumArt = library.getAlbumArtUri(id);
        ContentResolver resolver = this.context.getContentResolver();
        // A null projection requests all columns, but only "_data", the file path, is read below.
        Cursor cursor = resolver.query(albumArt, null, null, null, null);
        // Each failure to find the image answers 404: no cursor, no "_data" column, no row, or no
        // file on disk.
        if (cursor != null) {
            try {
            int mediaIndex = cursor.getColumnIndex("_data");
            if (mediaIndex != -1) {
                // If several rows match, only the first one is used.
                if (cursor.moveToFirst()) {
                    String imgFilename = cursor.getString(mediaIndex);
                    File file = new File(imgFilename);
                    // A provider row alone does not prove the file is present. A missing file
                    // answers 404, not 500.
                    if (file.exists()) {
                        // Any exception while sending the file, not only I/O, becomes 500.
                        try {
                            // Send
                            HttpUtils.sendFile(response, file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new InternalServerErrorException();
                        }
                    } else {
                        throw new NotFoundException();
                    }
                } else {
                    throw new NotFoundException();
                }
            } else {
                throw new NotFoundException();
            }
            } finally {
                cursor.close();
            }
        } else {
            throw new NotFoundException();
        }

    }

}
