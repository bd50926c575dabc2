package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class DjitPlaylistContract$Playlists {

        /* Playlists state */
        public static final String STATE = "playlist_state";
        public static final int STATE_DELETE = 1;

        public static final String ID = "playlist_id";

        public static final String NAME = "playlist_name";
        public static final String NUMBER_OF_TRACK = "playlist_number_of_track";

        public static final String DATE_ADDED = "playlist_date_added";
        public static final String DATE_MODIFIED = "playlist_date_modified";

        /**
         * @return projections for {@link #ID}, {@link #NAME}, {@link #NUMBER_OF_TRACK},
         * {@link #DATE_ADDED}, {@link #DATE_MODIFIED}
         */
        public static String[] getProjections() {
            // A new array on every call; STATE is not among these columns.
            return new String[]{
                    ID,
                    NAME,
                    NUMBER_OF_TRACK,
                    DATE_ADDED,
                    DATE_MODIFIED,
            };
        }

        /**
         * No Context is given, so providerName must be non-empty or build() throws
         * IllegalArgumentException.
         */
        public static Cursor getPlaylists(ContentResolver contentResolver, String providerName) {
            if (contentResolver == null) {
                throw new IllegalArgumentException("contentResolver can't be null");
            }

            Uri uri = new DjitPlaylistContract$Playlists$UriBuilder().with(providerName).build();
            return contentResolver.query(uri, null, null, null, null);
        }
    }
