package com.belberio.android.sdk.networkaudio.server.handler.artist;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;
import com.sdk.android.djit.datamodels.Album;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.protocol.HttpContext;

/**
 * Handle artist art command over HTTP connection.
 *
 */
public class ArtistArtCommandHandler extends BaseCommandHandler {

    /**
     * Create artist art command handler which will be paired with the given {@link Context}
     *
     * @param context used for internal processing
     */
    public ArtistArtCommandHandler(Context context) {
        super(context, "ArtistArtCommandHandler");
    }

    /**
     * Send the art file of the artist whose id is in the request path.
     *
     * @param request     incoming request
     * @param response    response to fill
     * @param httpContext context of the request
     */
    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException {
        final RequestLine requestLine = request.getRequestLine();
        final String requestUri = requestLine.getUri();
        // The parsed query is discarded, so query parameters have no effect on this command.
        HttpUtils.parseQuery(requestUri);
        final String path = "/musicnetwork/v1/artist/{id}/art";
        // The id comes from the {id} segment of this template and is used for the media library
        // lookup below.
        final long artistId = HttpUtils.parseId(HttpUtils.extractId(path, requestUri));

        // Query the media library
        final Album album = MediaLibrary.getInstance(this.context).getAlbum(artistId);
        // An unknown id yields a 404 before any content query is made.
        if (album == null) {
            throw new NotFoundException();
        }
        // The data id must be a decimal number, because Long.parseLong throws
        // NumberFormatException otherwise.
        final Uri uri = MediaLibrary.getInstance(this.context).getAlbumArtUri(Long.parseLong(album.getDataId()));
        final ContentResolver resolver = this.context.getContentResolver();
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        // Each of the following checks maps a missing result to a 404: a null cursor, a missing
        // DATA column, an empty cursor, or a path with no file on disk.
        if (cursor == null) {
            throw new NotFoundException();
        }
        final int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (columnIndex == -1) {
            cursor.close();
            throw new NotFoundException();
        }
        if (cursor.moveToFirst() == false) {
            cursor.close();
            throw new NotFoundException();
        }
        // The DATA column holds a filesystem path, which is turned into a File.
        final String artPath = cursor.getString(columnIndex);
        cursor.close();
        final File artFile = new File(artPath);
        if (artFile.exists() == false) {
            throw new NotFoundException();
        }
        // Direct file serialisation
        try {
            HttpUtils.sendFile(response, artFile);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new InternalServerErrorException();
        }
    }

}
