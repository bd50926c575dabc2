/*
 * Reads MediaStore audio ids into plain long arrays. The album and playlist helpers each query
 * through queryWithLimit, hand the cursor to readIds and close it, returning an empty array when
 * no cursor comes back. readIds takes the playlist-member audio id column if present, else the
 * media _ID column, so it serves both query kinds.
 */
package com.belberio.android.sdk.mediasource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreIds
{
    /**
     * Shared zero-length result for null cursors and failed queries.
     */
    private static final long[] EMPTY_IDS = new long[0];

	public static long[] readIds(Cursor cursor)
	{
        long[] ids;

        if(cursor == null)
        {
            ids = MediaStoreIds.EMPTY_IDS;
        }
        else
        {
            int count = cursor.getCount();
            ids = new long[count];

            // The cursor is moved to its first row before reading; the loop runs exactly getCount
            // times, so an empty cursor yields an empty array without reading any row.
            cursor.moveToFirst();

            int columnIndex;
            try
            {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            }
            catch (IllegalArgumentException ex)
            {
                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }

            for(int i=0 ; i<count ; i++)
            {
                ids[i] = cursor.getLong(columnIndex);
                cursor.moveToNext();
            }
        }

        return ids;
    }

    public static long[] getAlbumTrackIds(Context context, long albumId)
    {
        long[] trackIds = EMPTY_IDS;

        // get query info
        Uri albumTrackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] contentColumn = new String[] {MediaStore.Audio.Media._ID};
        // The album id is concatenated into the selection, and IS_MUSIC=1 keeps only music rows;
        // rows come back sorted by track number.
        String where = MediaStore.Audio.Media.ALBUM_ID + "=" + albumId + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
        String order = MediaStore.Audio.Media.TRACK;

        // query album tracks
        Cursor albumTracksCursor = MediaStoreIds.query(context, albumTrackUri, contentColumn, where, null, order);
        if(albumTracksCursor != null)
        {
            trackIds = readIds(albumTracksCursor);

            albumTracksCursor.close();
        }

        return trackIds;
    }

    public static long[] getPlaylistTrackIds(Context context, long playlistId)
    {
        long[] trackIds = EMPTY_IDS;

        // get query info
        Uri playlistTrackUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Reads the member rows of that playlist on the external volume, ordered by PLAY_ORDER.
        String contentColumn[] = new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID };
        String order = MediaStore.Audio.Playlists.Members.PLAY_ORDER;

        // query playlist tracks
        Cursor playlistTracksCursor = MediaStoreIds.query(context, playlistTrackUri, contentColumn, null, null, order);
        if(playlistTracksCursor != null)
        {
            trackIds = readIds(playlistTracksCursor);

            playlistTracksCursor.close();
        }

        return trackIds;
    }

    public static Cursor queryWithLimit(Context context, Uri uri, String[] projection, String where,
                                        String[] whereArgs, String order, int limit)
    {
        Cursor cursor = null;

        // A null resolver or an UnsupportedOperationException from the query leaves the cursor
        // null, which callers treat as no results.
        try
        {
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null)
            {
                if(limit > 0)
                {
                    // A positive limit is appended as a limit query parameter, e.g. a limit of 20
                    // adds limit=20 to the URI; 0 or less leaves the URI unchanged.
                    uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
                }

                cursor = resolver.query(uri, projection, where, whereArgs, order);
            }
        }
        catch (UnsupportedOperationException ex) {}

        return cursor;
    }

    public static Cursor query(Context context, Uri uri, String[] projection, String where,
                               String[] whereArgs, String order)
    {
        return queryWithLimit(context, uri, projection, where, whereArgs, order, 0);
    }
}
