package com.belberio.android.sdk.library.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belberio.android.sdk.library.util.LibrarySearch;
import com.belberio.android.sdk.networkaudio.query.MediaUtils;
import com.sdk.android.djit.datamodels.Track;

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
     * volume (skipped when null) and then the external one, each id once.
     */
    public static List<Long> queryIds(Context context, Uri internalUri, Uri externalUri, String[] projection,
                                      String selection, String[] selectionArgs, String sortOrder) {
        return MediaUtils.queryIds(context, internalUri, externalUri, projection, selection, selectionArgs, sortOrder);
    }
}
