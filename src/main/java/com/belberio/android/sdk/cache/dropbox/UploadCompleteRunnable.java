/*
 * Posted by UploadController after a successful upload and library update, to call
 * onUploadCompleted on the main thread.
 */
package com.belberio.android.sdk.cache.dropbox;

class UploadCompleteRunnable implements Runnable {

    final UploadController owner;

    UploadCompleteRunnable(UploadController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onUploadCompleted();
    }
}
