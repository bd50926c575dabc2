package com.belberio.android.sdk.mediasource.file;

import android.content.Context;

import com.belberio.android.sdk.deezersource.library.DeezerLibrary;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.sdk.android.djit.source.MusicSource;

import retrofit.RestAdapter;

public class FileSourceFactory {

    /**
     * The Deezer source (id 2), signed in through the app id and the permissions it asks for.
     * The remaining settings are not used by this source.
     */
    public static MusicSource createFileSource(Context context, String appId, String[] permissions,
                                               boolean enableVideo, String packageName, RestAdapter.LogLevel logLevel) {
        return new DeezerSource(2, new DeezerLibrary(context, appId, permissions), logLevel);
    }
}
