package com.belberio.android.sdk.networkaudio.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * This class contains helper methods to perform queries on the Android MediaStore API.
 */
public final class MediaStoreHelper {

    /**
     * Zero-length shared result; being empty, it can be handed out to any caller.
     */
    private static final long[] EMPTY_IDS = {};

    /*
     * Just collects the ids from a cursor for return to the caller
     */
    public static long[] idsFromCursor(Cursor cursor) {
        // Uses Playlists.Members.AUDIO_ID if the cursor has it, else Media._ID, and throws if
        // neither exists. It rewinds to the first row and leaves the cursor open.
        long[] ret;
        if (cursor == null) {
            ret = EMPTY_IDS;
        } else {
            int len = cursor.getCount();
            ret = new long[len];
            cursor.moveToFirst();

            int colid = -1;
            try {
                colid = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            } catch (IllegalArgumentException e) {
                colid = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }
            for (int i = 0; i < len; i++) {
                ret[i] = cursor.getLong(colid);
                cursor.moveToNext();
            }
        }
        return ret;
    }

    public static long[] getTrackIdsForAlbum(Context ctx, long albumId) {
        long[] ids = EMPTY_IDS;

        String[] cols = new String[] { MediaStore.Audio.Media._ID };
        // Only music entries of the album, ordered by track number. A failed query yields
        // EMPTY_IDS.
        String albumWhere = MediaStore.Audio.Media.ALBUM_ID + "=" +
                albumId + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
        Cursor cursor = query(ctx, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, albumWhere, null,
                MediaStore.Audio.Media.TRACK);

        if (cursor != null) {
            ids = idsFromCursor(cursor);
            cursor.close();
        }

        return ids;
    }

    /**
     * Helper to query execute queries on the internal MediaStore content provider.
     * This can optionally limit the maximum number of results to return.
     * @param limit the maximum number of results to return : 0 means no limit.
     */
    public static Cursor queryWithLimit(Context ctx, Uri uri, String[] cols,
                                        String where, String[] whereArgs, String orderBy, int limit) {
        // A positive limit is added to the URI as a "limit" query parameter rather than to the
        // selection. Returns null when there is no resolver or the provider throws
        // UnsupportedOperationException; other exceptions propagate.
        Cursor ret = null;
        try {
            ContentResolver resolver = ctx.getContentResolver();
            if (resolver != null) {
                if (limit > 0) {
                    uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
                }
                ret = resolver.query(uri, cols, where, whereArgs, orderBy);
            }
        } catch (UnsupportedOperationException ex) {
        }
        return ret;
    }

    /**
     * Helper to query execute queries on the internal MediaStore content provider.
     */
    public static Cursor query(Context ctx, Uri uri, String[] cols,
                               String where, String[] whereArgs, String orderBy) {
        return queryWithLimit(ctx, uri, cols, where, whereArgs, orderBy, 0);
    }
}
