/*
 * Downloads a track URL into a temp .mp3 file off the main thread and reports to the
 * SoundcloudDownloader's callback. doInBackground follows one redirect by hand, creates the file,
 * posts DownloadReadyRunnable, then copies the stream while publishing progress. The UI-thread
 * hooks put a finished file into the downloader's cache before reporting completion or failure.
 */
package com.belberio.android.sdk.soundcloudsource.library.download;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*package*/ class DownloadTask extends AsyncTask<URL, Long, File> {

    /*package*/ final SoundcloudDownloader downloader;

    /**
     * Written in doInBackground and read by onProgressUpdate; it is -1 when the server sends no
     * length.
     */
    private long contentLength;

    public DownloadTask(SoundcloudDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected File doInBackground(URL... params) {
        URL downloadUrl = params[0];
        File finalFile = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;

        try {
            // Make sure we download from the right url
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setInstanceFollowRedirects(true);

            // normally, 3xx is redirect
            int status = connection.getResponseCode();
            boolean redirect = false;
            // Only these three codes count as a redirect here, and only one hop is followed by
            // hand; the new connection's status is not checked.
            if (status != HttpURLConnection.HTTP_OK
                    && (status == HttpURLConnection.HTTP_MOVED_TEMP
                    || status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_SEE_OTHER)) {
                redirect = true;
            }

            if (redirect) {
                String newUrl = connection.getHeaderField("Location");
                connection.disconnect();

                downloadUrl = new URL(newUrl);
                connection = (HttpURLConnection) downloadUrl.openConnection();
            }

            connection.connect();

            // Get content length along with url stream
            contentLength = connection.getContentLength();
            // The bytes come from a fresh openStream on the possibly redirected URL, not from
            // connection, whose length was read just above.
            input = new BufferedInputStream(downloadUrl.openStream(), 8192);

            // Create temp file
            File tempFile = File.createTempFile("tmp-soundcloud-"+downloader.trackId, ".mp3");
            tempFile.deleteOnExit();

            finalFile = tempFile;

            // Listeners learn the file path before any byte is written, so the file may still be
            // empty or growing when onDownloadStarted runs.
            downloader.handler.post(new DownloadReadyRunnable(downloader, finalFile));

            // Download file in blocks
            byte data[] = new byte[4096];
            int count;
            long total = 0;
            int accumulator = 0;
            output = new FileOutputStream(tempFile);
            while ((count = input.read(data)) != -1) {
                // Writing data to file
                if (count > 0) {
                    output.write(data, 0, count);

                    // Publishing the progress....
                    total += count;

                    // Progress is published on every tenth loop pass. The accumulator is 0 on the
                    // first pass, then cycles 1 to 9 and back to 0, so with full 4096-byte reads
                    // the totals 4096, 45056, 86016 and so on are reported.
                    if (accumulator == 0) {
                        publishProgress(total);
                    }
                }

                accumulator = ++accumulator % 10;
            }

            // Closing streams
            output.close();
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download yields null, which onPostExecute reports as a failure and keeps
            // out of the cache.
            finalFile = null;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // This is null if the download failed.
        return finalFile;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (downloader.callback != null) {
            downloader.callback.onDownloadProgress(contentLength, values[0]);
        }
    }

    @Override
    protected void onPostExecute(File finalFile) {
        if (finalFile != null) {
            // The key is downloader.trackId as it is at this moment, which is the id set by the
            // latest request call.
            downloader.cache.put(downloader.trackId, finalFile);
        }

        if (downloader.callback != null) {
            if (finalFile == null) {
                downloader.callback.onDownloadFailed();
            } else {
                downloader.callback.onDownloadCompleted(finalFile);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task reports failure and caches nothing.
        if (downloader.callback != null) {
            downloader.callback.onDownloadFailed();
        }
    }
}
