/*
 * Uploads one local file to a Dropbox path on a background thread and returns the resulting Entry
 * as the AsyncTask result. uploadFile streams the file to putFile with its length, the given
 * revision and the progress listener. On a caught failure it calls the onUploadFailed hook and
 * returns null. Subclasses override that hook and onPostExecute to react.
 */
package com.belberio.android.sdk.cache.dropbox;

import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Upload a file to Dropbox.
 */
public class UploadFileTask extends AsyncTask<Void,Void,Entry> {

    protected File file;

    protected String remotePath;

    protected DropboxAPI<AndroidAuthSession> api;

    protected ProgressListener listener;

    protected String revision;

    public UploadFileTask(DropboxAPI<AndroidAuthSession> _api, File _file, String _remotePath, ProgressListener progressListener, String _revision) {
        api = _api;
        file = _file;
        remotePath = _remotePath;
        listener = progressListener;
        revision = _revision;
    }

    @Override
    protected Entry doInBackground(Void... params) {
        return uploadFile(params);
    }

    protected Entry uploadFile(Void[] params) {
        Entry entry = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(file);
            // file.length() is the size sent with the stream; a missing file never reaches this
            // call, because opening the stream above throws FileNotFoundException first.
            entry = api.putFile(remotePath, in, file.length(), revision, listener);
        } catch (DropboxException e) {
            e.printStackTrace();
            onUploadFailed();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onUploadFailed();
        } finally {
            // in stays null when the open fails, so only a stream that was opened is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return entry;
    }

    protected void onUploadFailed() {
        // called on the background thread when the upload fails; subclasses may override
    }

}
