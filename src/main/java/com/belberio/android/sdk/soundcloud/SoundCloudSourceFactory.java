/*
 * Creates a SoundCloud library source with source id 3 and a ConnectionManager built from the
 * application context and the OAuth client settings. It calls init with the given context before
 * returning, so callers receive an initialised source.
 */
package com.belberio.android.sdk.soundcloud;

import android.content.Context;

import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;

import retrofit.RestAdapter.LogLevel;

public class SoundCloudSourceFactory {

    public static SoundcloudLibrary createSoundCloudSource(Context context, String clientId, String clientSecret, String redirectUri, String scope, LogLevel logLevel) {


        // The application context is passed, so the manager does not keep the caller's context.
        ConnectionManager connectionManager = new ConnectionManager(context.getApplicationContext(), clientId, clientSecret, redirectUri, scope);
        // 3 is the source id
        SoundcloudLibrary soundcloudSource = new SoundcloudLibrary(3, connectionManager, logLevel);
        soundcloudSource.init(context);

        return soundcloudSource;
    }
}
