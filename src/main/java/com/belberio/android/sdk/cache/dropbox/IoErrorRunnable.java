/*
 * Posted after an IOException during download to report onDownloadFailed on the main thread.
 */
package com.belberio.android.sdk.cache.dropbox;

class IoErrorRunnable implements Runnable {

    final DownloadFileTask owner;

    IoErrorRunnable(DownloadFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onDownloadFailed();
    }
}
