/*
 * Downloads one track and, when a file results, stores it in the provider's cache under the
 * track's data id, so later getTrackFile calls return it without a new download. onPostExecute
 * forwards to onDownloaded, which lets the base class finish first and caches afterwards.
 */
package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.belberio.android.sdk.cache.dropbox.DownloadFileTask;
import com.dropbox.client2.DropboxAPI;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;

class TrackDownloadTask extends DownloadFileTask {

    final DropboxLibraryProvider provider;

    /**
     * Kept only for its data id, which is the cache key.
     */
    final Track track;

    TrackDownloadTask(DropboxLibraryProvider provider, Context context, DropboxAPI api,
            String remotePath, String tempPrefix, DownloadCallback callback, Track track) {
        super(context, api, remotePath, tempPrefix, callback);
        this.provider = provider;
        this.track = track;
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloaded(file);
    }

    protected void onDownloaded(File file) {
        super.onPostExecute(file);
        // A failed download gives null, which is not cached.
        if (file != null) {
            provider.cache.put(track.getDataId(), file);
        }
    }
}
