/*
 * Uploads a serialized library list with its last known revision. When the upload returns an
 * entry, it stores the entry's revision on the list and deletes the local temp file, so the next
 * save sends the newer revision. onPostExecute forwards to onUploaded, which runs the base class's
 * completion step first.
 */
package com.belberio.android.sdk.dropbox;

import com.belberio.android.sdk.cache.dropbox.UploadFileTask;
import com.belberio.android.sdk.cache.model.MetadataBase;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;

import java.io.File;

class EntryUploadTask extends UploadFileTask {

    final MetadataBase config;

    final DropboxLibraryProvider provider;

    final File localFile;

    EntryUploadTask(DropboxLibraryProvider provider,
            DropboxAPI dropbox, File sourceFile, String remotePath, ProgressListener listener,
            String rev, MetadataBase config, File localFile) {
        super(dropbox, sourceFile, remotePath, listener, rev);
        this.provider = provider;
        this.config = config;
        this.localFile = localFile;
    }

    @Override
    protected void onPostExecute(DropboxAPI.Entry entry) {
        onUploaded(entry);
    }

    protected void onUploaded(DropboxAPI.Entry entry) {
        super.onPostExecute(entry);
        // A null entry leaves both the revision and the temp file as they were.
        if (entry != null) {
            config.setRevision(entry.rev);
            localFile.delete();
        }
    }
}
