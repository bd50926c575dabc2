package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class DjitPlaylistContract$PlaylistItems$UriBuilder {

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
            private Long mPlaylistItemId;
            private Integer mFrom;
            private Integer mTo;

            public DjitPlaylistContract$PlaylistItems$UriBuilder() {
            }

            public DjitPlaylistContract$PlaylistItems$UriBuilder with(Context context) {
                mContext = context;
                return this;
            }

            public DjitPlaylistContract$PlaylistItems$UriBuilder with(String providerName) {
                mProviderName = providerName;
                return this;
            }

            public DjitPlaylistContract$PlaylistItems$UriBuilder setPlaylistId(long playlistId) {
                mPlaylistId = playlistId;
                return this;
            }

            public DjitPlaylistContract$PlaylistItems$UriBuilder setPlaylistItemId(long playlistItemId) {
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
            public DjitPlaylistContract$PlaylistItems$UriBuilder moveItems(int indexFrom, int indexTo) {
                mFrom = indexFrom;
                mTo = indexTo;
                return this;
            }

            public Uri build() {
                // A non-empty provider name wins; the Context is used only to look up the local
                // authority when no name is given.
                if (mContext == null && (mProviderName == null || mProviderName.isEmpty())) {
                    throw new IllegalArgumentException("use with(Context) or with(String) methods");
                } else if (mProviderName == null || mProviderName.isEmpty()) {
                    mProviderName = DjitPlaylistContract.getLocalProviderName(mContext);
                }

                // Zero counts as unset, so playlist id 0 can never be addressed.
                if (mPlaylistId == null || mPlaylistId == 0) {
                    throw new IllegalArgumentException("use setPlaylistId(long) method");
                }

                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .path("//" + mProviderName)
                        .appendPath("playlist")
                        .appendPath(mPlaylistId.toString())
                        .appendPath("playlistItem");

                // Item id and move exclude each other; a move with a negative index is ignored
                // rather than treated as a conflict.
                if ((mPlaylistItemId != null && mPlaylistItemId != 0)
                        && mFrom != null && mTo != null && mFrom >= 0 && mTo >= 0) {
                    throw new IllegalArgumentException("can't use both method : setPlaylistItemId(long) and moveItems(int, int)");
                }

                // With neither an item id nor a valid move, the URI addresses every item of the
                // playlist.
                if (mPlaylistItemId != null && mPlaylistItemId != 0) {
                    uriBuilder.appendPath(mPlaylistItemId.toString());
                } else if (mFrom != null && mTo != null && mFrom >= 0 && mTo >= 0) {
                    uriBuilder.appendPath("move")
                            .appendQueryParameter(QUERY_PARAMETER_FROM, String.valueOf(mFrom))
                            .appendQueryParameter(QUERY_PARAMETER_TO, String.valueOf(mTo));
                }

                return Uri.parse(uriBuilder.build().toString());
            }
        }
