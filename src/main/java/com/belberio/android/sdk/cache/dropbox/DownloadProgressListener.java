/*
 * Forwards a DownloadFileTask's byte progress to its callback, calling it directly rather than
 * through the task's main-thread handler.
 */
package com.belberio.android.sdk.cache.dropbox;

import com.dropbox.client2.ProgressListener;

class DownloadProgressListener extends ProgressListener {

    final DownloadFileTask owner;

    DownloadProgressListener(DownloadFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        if (owner.listener != null) {
            owner.listener.onDownloadProgress(downloaded,total);
        }
    }
}
