package com.belberio.android.sdk.library.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.belberio.android.sdk.library.util.LibrarySearch;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * String and id helpers of the media store library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Orders two names by how well they match the filter; the better match comes first.
     */
    public static int compareStrings(String lhs, String rhs, String filter) {
        return LibrarySearch.compareArtistNames(lhs, rhs, filter);
    }

    /**
     * Orders two tracks by how well title, then artist, then album match the filter.
     */
    public static int compareByFilter(Track lhs, Track rhs, String filter) {
        return LibrarySearch.compareTracks(lhs, rhs, filter);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The ids (first projected column) of the rows matching the selection, from the internal
     * volume (skipped when null) and then the external one.
     */
    public static List<Long> queryIds(Context context, Uri internalUri, Uri externalUri, String[] projection,
                                      String selection, String[] selectionArgs, String sortOrder) {
        final List<Long> ids = new ArrayList<Long>();
        final ContentResolver resolver = context.getContentResolver();
        for (Uri uri : new Uri[]{internalUri, externalUri}) {
            if (uri == null) {
                continue;
            }
            final Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                continue;
            }
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * The letter itself when it is one of A to Z, otherwise the default (for list section headers).
     */
    public static String letterOrDefault(String letter, String defaultLetter) {
        return letter != null && letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z'
                ? letter : defaultLetter;
    }

    public static String getSectionLetter(String letter, String defaultLetter) {
        return letterOrDefault(letter, defaultLetter);
    }
}
