/*
 * Downloads one Dropbox file into a new temp file on a background thread and reports to an
 * optional DownloadCallback. The constructor binds a Handler to the main looper, so the started,
 * error and completed notifications run there through small Runnables that read this task's
 * listener and tempFile fields. Progress goes through DownloadProgressListener instead. The temp
 * file is returned as the AsyncTask result, and the revision reported by Dropbox is kept in a
 * field.
 */
package com.belberio.android.sdk.cache.dropbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.DropboxFileInfo;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadFileTask extends AsyncTask<Void,Void,File> {

    protected DownloadCallback listener;

    protected DropboxAPI<AndroidAuthSession> api;

    protected File tempFile;

    protected FileOutputStream outputStream;

    protected String remotePath;

    protected String revision;

    protected String tempPrefix;

    protected ProgressListener progressListener;

    protected Handler handler;

    public DownloadFileTask(Context context, DropboxAPI<AndroidAuthSession> _api, String path, String prefix, DownloadCallback callback) {
        remotePath = path;
        tempPrefix = prefix;
        api = _api;
        listener = callback;
        progressListener = new DownloadProgressListener(this);
        // The Context is used only for its main looper, so posted runnables run on the UI thread
        // whichever thread starts the task.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    protected File doInBackground(Void... params) {
        return downloadToTempFile(params);
    }

    protected File downloadToTempFile(Void[] params) {
        try {
            // The fixed "tmp" keeps the prefix at the three characters createTempFile requires
            // even when tempPrefix is empty; the empty suffix adds no extension.
            tempFile = File.createTempFile("tmp" + tempPrefix, "");
            tempFile.deleteOnExit();
            outputStream = new FileOutputStream(tempFile);

            if (listener != null) {
                handler.post(new DownloadStartedRunnable(this));
            }

            // Blocks while the remote file streams into outputStream, feeding progressListener as
            // bytes arrive.
            DropboxFileInfo info = api.getFile(remotePath, null, outputStream, progressListener);

            if (info != null && info.getMetadata() != null) {
                revision = info.getMetadata().rev;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (tempFile != null) {
                tempFile.delete();
            }
            tempFile = null;
            if (listener != null) {
                handler.post(new IoErrorRunnable(this));
            }
        } catch (DropboxException e) {
            tempFile.delete();
            tempFile = null;
            e.printStackTrace();
            if (listener != null) {
                handler.post(new DropboxErrorRunnable(this));
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs on success and failure alike, so after a failure the callback gets
        // onDownloadCompleted following onDownloadFailed, with tempFile null.
        if (listener != null) {
            handler.post(new DownloadCompleteRunnable(this));
        }

        return tempFile;
    }

}
