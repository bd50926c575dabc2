/*
 * Posted by UploadTaskImpl when an upload fails, to call the controller's onUploadFailed callback
 * on the main thread.
 */
package com.belberio.android.sdk.cache.dropbox;

class UploadStartRunnable implements Runnable {

    final UploadTaskImpl owner;

    UploadStartRunnable(UploadTaskImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onUploadFailed(new UploadListenerAdapter(this));
    }
}
