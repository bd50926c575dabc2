package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class DjitPlaylistContract$Playlists$UriBuilder {

            private Context mContext;
            private String mProviderName;
            private Long mPlaylistId;

            public DjitPlaylistContract$Playlists$UriBuilder() {
            }

            public DjitPlaylistContract$Playlists$UriBuilder with(Context context) {
                mContext = context;
                return this;
            }

            public DjitPlaylistContract$Playlists$UriBuilder with(String providerName) {
                mProviderName = providerName;
                return this;
            }

            public DjitPlaylistContract$Playlists$UriBuilder setPlaylistId(long playlistId) {
                mPlaylistId = playlistId;
                return this;
            }

            public Uri build() {
                if (mContext == null && (mProviderName == null || mProviderName.isEmpty())) {
                    throw new IllegalArgumentException("use with(Context) or with(String) methods before build()");
                } else if (mProviderName == null || mProviderName.isEmpty()) {
                    mProviderName = DjitPlaylistContract.getLocalProviderName(mContext);
                }

                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .path("//" + mProviderName)
                        .appendPath("playlist");

                // Unlike the items builder, an id of 0 is kept and appended.
                if (mPlaylistId != null) {
                    uriBuilder.appendPath(mPlaylistId.toString());
                }

                return Uri.parse(uriBuilder.build().toString());
            }
        }
