package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Column names for playlist items; the helper's raw SQL repeats several of these strings
 * literally, so a rename must change both places.
 */
public class DjitPlaylistContract$PlaylistItems {

        public static final String ID = "playlist_item_id";
        public static final String PLAYLIST_ID = "playlist_id";

        public static final String RANK = "playlist_item_rank";
        public static final String TITLE = "playlist_item_title";
        public static final String ARTIST = "playlist_item_artist";
        public static final String ALBUM = "playlist_item_album";
        public static final String DURATION = "playlist_item_duration";
        public static final String COVER = "playlist_item_cover";
        public static final String DATA_TYPE = "playlist_item_data_type";
        public static final String SOURCE_ID = "playlist_item_source_id";
        public static final String ORIGIN_TRACK_ID = "playlist_item_origin_track_id";
        public static final String INFO = "playlist_item_info";

        public static final String DATE_ADDED = "playlist_item_date_added";
        public static final String DATE_MODIFIED = "playlist_item_date_modified";

        /**
         * @return projections for {@link #ID}, {@link #PLAYLIST_ID}, {@link #RANK}, {@link #TITLE},
         * {@link #ARTIST}, {@link #ALBUM}, {@link #DURATION}, {@link #COVER}, {@link #DATA_TYPE},
         * {@link #SOURCE_ID}, {@link #ORIGIN_TRACK_ID}, {@link #INFO}, {@link #DATE_ADDED}, {@link
         * #DATE_MODIFIED}
         */
        public static String[] getProjections() {
            // A new array on every call, so callers may change it freely; the order here is the
            // column order of a cursor using it as projection.
            return new String[]{
                    ID,
                    PLAYLIST_ID,
                    RANK,
                    TITLE,
                    ARTIST,
                    ALBUM,
                    DURATION,
                    COVER,
                    DATA_TYPE,
                    SOURCE_ID,
                    ORIGIN_TRACK_ID,
                    INFO,
                    DATE_ADDED,
                    DATE_MODIFIED,
            };
        }

        /**
         * No Context is passed to the builder, so providerName must be non-empty or build() throws
         * IllegalArgumentException; playlistId 0 also throws. The null projection asks for all
         * columns.
         */
        public static Cursor getPlaylistItemsForPlaylist(ContentResolver contentResolver, String providerName, long playlistId) {
            if (contentResolver == null) {
                throw new IllegalArgumentException("contentResolver can't be null");
            }

            Uri uri = new DjitPlaylistContract$PlaylistItems$UriBuilder()
                    .with(providerName)
                    .setPlaylistId(playlistId)
                    .build();

            return contentResolver.query(uri, null, null, null, null);
        }
    }
