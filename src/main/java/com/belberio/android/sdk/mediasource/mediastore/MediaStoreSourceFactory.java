package com.belberio.android.sdk.mediasource.mediastore;

import android.content.Context;

import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.sdk.android.djit.source.playlist.PlaylistSource;

import retrofit.RestAdapter;

public class MediaStoreSourceFactory {

    /**
     * A media store library, not yet loaded (init loads it). The media store is read locally, so
     * the log level is not used.
     */
    public static PlaylistSource createMediaStoreSource(Context context, RestAdapter.LogLevel logLevel) {
        return new MediaStoreLibrary();
    }
}
