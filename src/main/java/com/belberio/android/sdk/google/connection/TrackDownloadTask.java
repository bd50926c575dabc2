package com.belberio.android.sdk.google.connection;

import android.content.Context;

import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.belberio.android.sdk.drive.task.DownloadTrackTask;
import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;

/**
 * {@link DownloadTrackTask} that stores the downloaded file in the file cache of its {@link OfflineMusicProvider}.
 */
class TrackDownloadTask extends DownloadTrackTask {
    final OfflineMusicProvider owner;

    TrackDownloadTask(OfflineMusicProvider parent, Context context, TrackItem track, DownloadCallback callback) {
        super(context, track, callback);
        this.owner = parent;
    }

    @Override
    protected void onPostExecute(File file) {
        // Routed through notifyResult so this path also fills the cache.
        notifyResult(file);
    }

    @Override
    protected void notifyResult(File result) {
        // Put result into parent cache; a failed download gives null and is not cached
        if (result != null) {
            owner.fileCache.put(trackItem.getDataId(), result);
        }
        // The cache is filled before the callback runs, so a getTrackFile call made from the
        // callback already finds the file.
        super.notifyResult(result);
    }
}
