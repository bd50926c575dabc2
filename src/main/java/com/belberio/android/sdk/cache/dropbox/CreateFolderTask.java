/*
 * Creates a folder at a fixed path in the linked Dropbox account on an AsyncTask background
 * thread. The constructor stores the API handle and path, and execute() runs createRemoteFolder;
 * the task reports nothing back to its caller.
 */
package com.belberio.android.sdk.cache.dropbox;

import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

public class CreateFolderTask extends AsyncTask<Void,Void,Void> {

    private DropboxAPI<AndroidAuthSession> dropboxApi;

    private String folderPath;

    public CreateFolderTask(DropboxAPI<AndroidAuthSession> dropboxApi, String path) {
        this.folderPath = path;
        this.dropboxApi = dropboxApi;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return createRemoteFolder(params);
    }

    protected Void createRemoteFolder(Void[] params) {
        // Skips the call when no session exists or it is not linked; failures are only printed, so
        // the result is always null.
        if(dropboxApi.getSession() != null && dropboxApi.getSession().isLinked()) {
            try {
                dropboxApi.createFolder(folderPath);
            } catch (DropboxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
