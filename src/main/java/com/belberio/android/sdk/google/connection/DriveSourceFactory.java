package com.belberio.android.sdk.google.connection;

import android.content.Context;

/**
 * Makes the Google Drive source, initialised (it connects at once when it was connected before).
 */
public class DriveSourceFactory {

    public static OfflineMusicProvider createDriveSource(Context context, int id) {
        OfflineMusicProvider source = new OfflineMusicProvider(id, new GoogleApiConnection(context));
        source.init(context);
        return source;
    }
}
