package com.belberio.android.sdk.playlistmultisource.library.contract;

import android.content.Context;

import com.belberio.android.sdk.playlistmultisource.library.R$string;

/**
 * Database contract for playlist-multi-source.
 */
public class DjitPlaylistContract {

    /**
     * Authority of the local provider, read from the djit_playlist_authority string resource.
     */
    public static String getLocalProviderName(Context context) {
        return context.getString(R$string.djit_playlist_authority);
    }
}
