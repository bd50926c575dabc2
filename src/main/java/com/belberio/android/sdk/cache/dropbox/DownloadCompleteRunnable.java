/*
 * Posted to the main-thread handler by DownloadFileTask after each download attempt; passes the
 * owner's temp file, which is null after a failure, to the callback.
 */
package com.belberio.android.sdk.cache.dropbox;

class DownloadCompleteRunnable implements Runnable {

    final DownloadFileTask owner;

    DownloadCompleteRunnable(DownloadFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onDownloadCompleted(owner.tempFile);
    }
}
