/*
 * Builds a Vimeo provider with source id 9, a session with fixed redirect and authorize URIs, and
 * basic Retrofit logging. Unlike the SoundCloud factory, it does not call init.
 */
package com.belberio.android.sdk.vimeo;

import android.content.Context;

import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.VimeoSession;

import retrofit.RestAdapter.LogLevel;

public class VimeoSourceFactory {

    public static VimeoProvider createVimeoSource(Context context, String clientId, String clientSecret) {

        VimeoSession vimeoSession = new VimeoSession(context, clientId, "mixapp://oauth", "https://api.vimeo.com/oauth/authorize", clientSecret);
        // 9 is the source id
        return new VimeoProvider(9, vimeoSession, LogLevel.BASIC);
    }
}
