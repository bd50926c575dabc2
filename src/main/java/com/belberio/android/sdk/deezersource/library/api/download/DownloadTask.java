/*
 * Downloads one track URL into a temporary .mp3 file on an AsyncTask background thread and
 * publishes byte counts as it goes. TrackDownloader supplies the track id, listener, Handler and
 * cache. Progress and the final result come back on the UI thread through AsyncTask callbacks,
 * while the start notice goes through the Handler. A finished file is put in the cache before the
 * listener hears of it; an IOException turns the result into null, which is reported as a failure.
 */
package com.belberio.android.sdk.deezersource.library.api.download;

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

class DownloadTask extends AsyncTask<URL, Long, File> {
    final TrackDownloader downloader;
    /**
     * Read from the response once it is connected; it is -1 when the server sends no length, and
     * it goes out with every progress update.
     */
    private long contentLength;

    public DownloadTask(TrackDownloader downloader) {
        this.downloader = downloader;
    }

    protected File downloadFile(URL... urls) {
        URL url = urls[0];
        InputStream in = null;
        OutputStream output = null;
        HttpURLConnection con = null;
        File file = null;

        try {
            con = (HttpURLConnection) url.openConnection();
            con.setInstanceFollowRedirects(true);

            // getResponseCode sends the request, so the status is known before deciding whether to
            // open a second connection.
            int status = con.getResponseCode();
            // follow a single redirect by hand
            if (status != HttpURLConnection.HTTP_OK && (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)) {
                String newUrl = con.getHeaderField("Location");
                url = new URL(newUrl);
                con = (HttpURLConnection) url.openConnection();
            }

            con.connect();

            // this will be useful to display download percentage
            contentLength = con.getContentLength();
            in = new BufferedInputStream(url.openStream(), 8192);

            // createTempFile puts random characters between the prefix and .mp3, so repeated
            // downloads of one track get distinct files.
            file = File.createTempFile("tmp-deezer-" + downloader.trackId, ".mp3");
            file.deleteOnExit();

            // The start notice is posted before any byte is written, so the listener first sees
            // the file while it is still empty.
            downloader.handler.post(new DownloadCompleteRunnable(downloader, file));

            byte data[] = new byte[4096];
            // Now are going to read the remote resource and write it to the file
            output = new FileOutputStream(file);

            long total = 0;
            int count;
            int readCount = 0;

            while ((count = in.read(data)) != -1) {
                if (count > 0) {
                    output.write(data, 0, count);
                    total += count;
                    // progress is published once every 10 reads
                    if (readCount == 0) publishProgress(total);
                }

                // readCount cycles from 0 to 9, so progress goes out on reads 1, 11, 21 and so on;
                // with full 4096-byte reads that is about every 40 KB. A zero-length read still
                // advances the counter.
                readCount++;
                readCount %= 10;
            }

            output.close();
            in.close();
            con.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(output);
            closeQuietly(in);
            if (con != null) con.disconnect();
            if (file != null) file.delete();
            file = null;
        }

        return file;
    }

    /**
     * Streams that were never opened are still null here, so null is skipped; close errors are
     * ignored so that cleanup continues.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected File doInBackground(URL... params) {
        return downloadFile(params);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloadFinished(file);
    }

    protected void reportProgress(Long... values) {
        // reports the downloaded bytes against the content length
        if (downloader.listener != null) downloader.listener.onDownloadProgress(contentLength, values[0]);
    }

    /**
     * The file goes into the cache before the listener is told, so a listener that looks it up on
     * completion finds it.
     */
    protected void onDownloadFinished(File file) {
        if (file != null) downloader.cache.put(downloader.trackId, file);
        if (downloader.listener != null)
          if (file == null) downloader.listener.onDownloadFailed();
          else downloader.listener.onDownloadCompleted(file);
    }

    @Override
    protected void onCancelled() {
        if (downloader.listener != null) downloader.listener.onDownloadFailed();
    }

}
