/*
 * Posted once the temp file is open and before getFile starts, so onDownloadStarted receives a
 * still-empty file.
 */
package com.belberio.android.sdk.cache.dropbox;

class DownloadStartedRunnable implements Runnable {

    final DownloadFileTask owner;

    DownloadStartedRunnable(DownloadFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onDownloadStarted(owner.tempFile);
    }
}
