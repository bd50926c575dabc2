/*
 * Drives one upload of a local track file to Dropbox and records it in the local library cache.
 * The constructor builds an UploadTaskImpl that uses this object as its progress listener.
 * startUpload runs the task, which hands the resulting entry back to onUploadComplete on the main
 * thread. Success and failure reach the UploadListener through runnables posted on the main-looper
 * handler, while progress is forwarded directly.
 */
package com.belberio.android.sdk.cache.dropbox;

import android.content.Context;
import android.os.Handler;

import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.cache.model.TrackBuilder;
import com.belberio.android.sdk.cache.model.TrackItem;
import com.belberio.android.sdk.library.util.LibraryUpdater;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.sdk.android.djit.source.upload.UploadListener;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;

public class UploadController extends ProgressListener {

    protected Handler handler;
    private UploadFileTask uploadTask;
    private String remotePath;
    private DropboxLibraryProvider mediaCache;
    private Track track;
    UploadListener callback;

    public UploadController(Context context, DropboxAPI<AndroidAuthSession> api, File file, String remotePath, Track track
            , DropboxLibraryProvider mediaCache, UploadListener callback) {

        // The null argument is the revision, which UploadFileTask passes unchanged to putFile.
        this.uploadTask = new UploadTaskImpl(this, api, file, remotePath, this, null);
        this.mediaCache = mediaCache;
        this.track = track;
        this.remotePath = remotePath;
        this.callback = callback;
        handler = new Handler(context.getMainLooper());
    }

    final void onUploadComplete(Entry entry) {
        if (entry != null) {
            // The remote path is stored as the item's revision; build throws
            // IllegalArgumentException unless the track has a name, artist, album and nonzero
            // duration.
            TrackItem item = new TrackBuilder().withTrack(track).withRevision(remotePath).build();

            LibraryUpdater.updateLibrary(mediaCache, item, false);
            mediaCache.saveConfigs();

            if (callback != null)
                handler.post(new UploadCompleteRunnable(this));
        }
    }

    public void startUpload() {
        // The task is created once in the constructor and an AsyncTask can execute only once, so
        // each controller uploads once.
        this.uploadTask.execute();
    }

    @Override
    public void onProgress(long uploaded, long total) {
        if (callback != null) {
            callback.onUploadProgress(uploaded,total);
        }
    }

}
