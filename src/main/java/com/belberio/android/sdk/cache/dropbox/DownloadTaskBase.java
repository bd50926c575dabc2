/*
 * Turns a Dropbox download into text for subclasses. It reuses DownloadFileTask with no callback,
 * so no handler notifications are posted. On the main thread it reads the finished temp file,
 * deletes it and passes the text to onContentRead. A null result, meaning the download failed,
 * goes to onDownloadFailed instead.
 */
package com.belberio.android.sdk.cache.dropbox;

import android.content.Context;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class DownloadTaskBase extends DownloadFileTask {

    @Override
    protected void onPostExecute(File result) {
        onFileDownloaded(result);
    }

    public DownloadTaskBase(Context context, DropboxAPI<AndroidAuthSession> _api, String path, String prefix) {
        super(context, _api, path, prefix, null);
    }

    protected void onFileDownloaded(File result) {
        super.onPostExecute(result);
        if (result != null) {
            // readFile returns null if the file cannot be read, and onContentRead then receives
            // null.
            String content = readFile(result);
            result.delete();
            onContentRead(content);
        } else {
            onDownloadFailed();
        }
    }

    protected String readFile(File file) {
        String content = null;

        try {
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader buffReader = new BufferedReader(inputReader);

            StringBuilder text = new StringBuilder();
            String line;

            // readLine drops line breaks and nothing adds them back, so a file holding "a\nb\n"
            // yields "ab".
            while ((line = buffReader.readLine()) != null) {
                text.append(line);
            }

            content = text.toString();

            inputStream.close();
            inputReader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;

    }


    protected abstract void onContentRead(String content);

    protected abstract void onDownloadFailed();
}
