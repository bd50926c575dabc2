package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Database contract for playlist-multi-source.
 */
public class DjitPlaylistContract {

    /**
     * Reads the authority from an app string resource. The builders fall back to it only when no
     * non-empty provider name was given.
     */
    public static String getLocalProviderName(Context context) {
        return context.getString(R.string.djit_playlist_authority);
    }

    public static class Playlists {

        /* Playlists state */
        public static final String STATE = "playlist_state";
        public static final int STATE_DELETE = 1;

        /**
         * Same string as PlaylistItems.PLAYLIST_ID, so a playlist's id and the key on its items
         * share one column name. The SQLite helper filters both tables on that column.
         */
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
            // The order here is the column order of a cursor queried with this array. STATE is not
            // part of it.
            return new String[]{
                    ID,
                    NAME,
                    NUMBER_OF_TRACK,
                    DATE_ADDED,
                    DATE_MODIFIED,
            };
        }

        public static Cursor getPlaylists(ContentResolver contentResolver, String providerName) {
            if (contentResolver == null) {
                throw new IllegalArgumentException("contentResolver can't be null");
            }

            Uri uri = new UriBuilder().with(providerName).build();
            return contentResolver.query(uri, null, null, null, null);
        }

        /**
         * Mutable builder. Call one of the with() overloads before build(); a non-empty provider
         * name takes priority over the Context.
         */
        public static class UriBuilder {

            private Context mContext;
            private String mProviderName;
            /**
             * Boxed so that null means no id segment. Unlike the items builder, an id of 0 is
             * still appended here.
             */
            private Long mPlaylistId;

            public UriBuilder() {
            }

            public UriBuilder with(Context context) {
                mContext = context;
                return this;
            }

            public UriBuilder with(String providerName) {
                mProviderName = providerName;
                return this;
            }

            public UriBuilder setPlaylistId(long playlistId) {
                mPlaylistId = playlistId;
                return this;
            }

            public Uri build() {
                // An empty provider name counts as missing, so with("") alone fails in the same
                // way as calling neither with() method.
                if (mContext == null && (mProviderName == null || mProviderName.isEmpty())) {
                    throw new IllegalArgumentException("use with(Context) or with(String) methods before build()");
                } else if (mProviderName == null || mProviderName.isEmpty()) {
                    // Stores the resolved authority in the builder, so later build() calls reuse
                    // it even if the Context is changed afterwards.
                    mProviderName = DjitPlaylistContract.getLocalProviderName(mContext);
                }

                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .path("//" + mProviderName)
                        .appendPath("playlist");

                if (mPlaylistId != null) {
                    uriBuilder.appendPath(mPlaylistId.toString());
                }

                // Re-parsing the string moves the provider name from the path into the authority.
                // Returning uriBuilder.build() directly would give a Uri with no authority and a
                // path starting with //<name>.
                return Uri.parse(uriBuilder.build().toString());
            }
        }
    }

    public static class PlaylistItems {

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

        public static Cursor getPlaylistItemsForPlaylist(ContentResolver contentResolver, String providerName, long playlistId) {
            if (contentResolver == null) {
                throw new IllegalArgumentException("contentResolver can't be null");
            }

            Uri uri = new UriBuilder()
                    .with(providerName)
                    .setPlaylistId(playlistId)
                    .build();

            return contentResolver.query(uri, null, null, null, null);
        }

        /**
         * Unlike the playlist builder, this one requires a playlist id, treats an item id of 0 as
         * unset, and can encode a move request instead of an item id.
         */
        public static class UriBuilder {

            /**
             * query parameter {@value} indicate index in the playlist to move from
             */
            public static final String QUERY_PARAMETER_FROM = "from";
            /**
             * query parameter {@value} indicate index in the playlist to move to
             */
            public static final String QUERY_PARAMETER_TO = "to";

            private Context mContext;
            private String mProviderName;
            private Long mPlaylistId;
            /**
             * Boxed fields: null, and for the ids also 0, mean "not set". mFrom and mTo are used
             * only when both are set and non-negative.
             */
            private Long mPlaylistItemId;
            private Integer mFrom;
            private Integer mTo;

            public UriBuilder() {
            }

            public UriBuilder with(Context context) {
                mContext = context;
                return this;
            }

            public UriBuilder with(String providerName) {
                mProviderName = providerName;
                return this;
            }

            public UriBuilder setPlaylistId(long playlistId) {
                mPlaylistId = playlistId;
                return this;
            }

            public UriBuilder setPlaylistItemId(long playlistItemId) {
                mPlaylistItemId = playlistItemId;
                return this;
            }

            /**
             * Set the indexes used to build a URI for {@link android.content.ContentProvider} in order
             * to move a playlist item
             *
             * @param indexFrom : track index in the playlist where to move
             * @param indexTo   : track position where move to index in playlist
             * @return this builder, building a Uri to move index "from" {@code indexFrom} "to" {@code indexTo}
             */
            public UriBuilder moveItems(int indexFrom, int indexTo) {
                // Stored without checks. Negative values are not rejected here, but they make
                // build() ignore the move and produce the plain item-collection URI.
                mFrom = indexFrom;
                mTo = indexTo;
                return this;
            }

            public Uri build() {
                if (mContext == null && (mProviderName == null || mProviderName.isEmpty())) {
                    throw new IllegalArgumentException("use with(Context) or with(String) methods");
                } else if (mProviderName == null || mProviderName.isEmpty()) {
                    mProviderName = DjitPlaylistContract.getLocalProviderName(mContext);
                }

                // Checked after the authority, so a missing authority is reported first. A
                // playlist id of 0 is rejected just like an unset one.
                if (mPlaylistId == null || mPlaylistId == 0) {
                    throw new IllegalArgumentException("use setPlaylistId(long) method");
                }

                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .path("//" + mProviderName)
                        .appendPath("playlist")
                        .appendPath(mPlaylistId.toString())
                        .appendPath("playlistItem");

                // A non-zero item id combined with a usable from/to pair is contradictory and
                // rejected. An item id with a negative index passes this check, and the indexes
                // are then dropped.
                if ((mPlaylistItemId != null && mPlaylistItemId != 0)
                        && mFrom != null && mTo != null && mFrom >= 0 && mTo >= 0) {
                    throw new IllegalArgumentException("can't use both method : setPlaylistItemId(long) and moveItems(int, int)");
                }

                if (mPlaylistItemId != null && mPlaylistItemId != 0) {
                    uriBuilder.appendPath(mPlaylistItemId.toString());
                } else if (mFrom != null && mTo != null && mFrom >= 0 && mTo >= 0) {
                    uriBuilder.appendPath("move")
                            .appendQueryParameter(QUERY_PARAMETER_FROM, String.valueOf(mFrom))
                            .appendQueryParameter(QUERY_PARAMETER_TO, String.valueOf(mTo));
                }

                // Same round trip as the playlist builder: parsing turns the //<name> path prefix
                // into the authority.
                return Uri.parse(uriBuilder.build().toString());
            }
        }
    }
}
