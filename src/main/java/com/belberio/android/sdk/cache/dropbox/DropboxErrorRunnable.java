/*
 * Posted after a DropboxException during download to report onDownloadFailed on the main thread.
 */
package com.belberio.android.sdk.cache.dropbox;

class DropboxErrorRunnable implements Runnable {

    final DownloadFileTask owner;

    DropboxErrorRunnable(DownloadFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onDownloadFailed();
    }
}
