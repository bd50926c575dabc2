/*
 * Links an UploadFileTask to its UploadController. A non-null Entry is handed to the controller on
 * the main thread, and failures are posted through the controller's handler to its UploadListener.
 */
package com.belberio.android.sdk.cache.dropbox;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.ProgressListener;

import java.io.File;

class UploadTaskImpl extends UploadFileTask {
    final UploadController owner;

    UploadTaskImpl(UploadController owner, DropboxAPI api, File file, String remotePath
            , ProgressListener progressListener, String revision) {
        super(api, file, remotePath, progressListener, revision);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Entry result) {
        onEntryReady(result);
    }

    protected void onEntryReady(Entry result) {
        super.onPostExecute(result);
        // A failed upload arrives here as null and was already reported through onUploadFailed, so
        // it is ignored.
        if (result != null) {
            owner.onUploadComplete(result);
        }
    }

    @Override
    protected void onUploadFailed() {
        super.onUploadFailed();
        if (owner.callback != null) {
            owner.handler.post(new UploadStartRunnable(this));
        }
    }
}
