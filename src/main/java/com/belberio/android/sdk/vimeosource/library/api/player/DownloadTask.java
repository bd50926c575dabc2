/*
 * Downloads one video file with AsyncTask. doInBackground opens the URL, follows at most one extra
 * 3xx redirect, streams the body into a temp .mp4 and returns it, or returns null after any
 * IOException. Progress is published and reaches the listener on the main thread through
 * onProgressUpdate. onPostExecute caches a finished file and reports completion or failure;
 * cancellation reports failure.
 */
package com.belberio.android.sdk.vimeosource.library.api.player;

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

class DownloadTask extends AsyncTask<URL, Long, File>
{
    /* Attributes */
    final VideoDownloader videoDownloader;
    /**
     * Set from the Content-Length header in doInBackground and read by reportProgress; it is -1
     * when the server sends no length.
     */
    private long contentLength;

    /* Constructor */
    public DownloadTask(final VideoDownloader videoDownloader)
    {
        this.videoDownloader = videoDownloader;
    }

    /* AsyncTask */
    @Override
    protected File doInBackground(final URL... params)
    {
        File tmp = null;
        final URL downloadUrl = params[0];
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream output = null;

        try
        {
            // check for redirection to the real URL
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setInstanceFollowRedirects(true);
            final int statusCode = connection.getResponseCode();

            boolean redirect = false;
            if (statusCode != HttpURLConnection.HTTP_OK)
            {
                // Only 301, 302 and 303 are treated as redirects, and only one extra hop is made.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }

            if (redirect)
            {
                // ok, retrieve the new URL from "Location" header
                String newUrl = connection.getHeaderField("Location");
                connection.disconnect();
                // If the Location header is missing, new URL throws MalformedURLException, an
                // IOException, so the download ends as failed.
                connection = (HttpURLConnection) new URL(newUrl).openConnection();
            }

            //connect
            connection.connect();

            //get content length
            contentLength = connection.getContentLength();

            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);

            // The fixed prefix keeps the name valid for createTempFile, which needs at least three
            // prefix characters, even when videoId is empty.
            tmp = File.createTempFile("tmp-vimeo-" + videoDownloader.videoId, ".mp4");
            tmp.deleteOnExit();
            videoDownloader.handler.post(new DownloadFinishedNotifier(videoDownloader, tmp));

            byte[] buffer = new byte[4096];
            long total = 0;
            int count;
            // counter cycles 0 to 9 on every read, empty ones included. So progress goes out on
            // the first non-empty read and then every tenth read. For example, with 25 data reads,
            // reports follow reads 1, 11 and 21, each carrying the running byte total.
            int counter = 0;
            output = new FileOutputStream(tmp);
            while ((count = inputStream.read(buffer)) != -1)
            {
                if (count > 0)
                {
                    output.write(buffer, 0, count);
                    total += count;
                    if (counter == 0)
                    {
                        //reporting progress only every 10 buffers
                        publishProgress(total);
                    }
                }
                counter++;
                counter = counter % 10;
            }
            output.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The partial file is deleted and tmp becomes null, which onDownloadFinished turns
            // into onDownloadFailed.
            if (tmp != null)
            {
                tmp.delete();
                tmp = null;
            }
        }
        finally
        {
            closeQuietly(output);
            closeQuietly(inputStream);
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        // This is null when the download fails, and listeners then
        // get onDownloadFailed.
        return tmp;
    }

    @Override
    protected void onProgressUpdate(final Long... values)
    {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(final File file)
    {
        onDownloadFinished(file);
    }

    /* Methods */
    protected void reportProgress(final Long... params)
    {
        if (videoDownloader.listener != null)
        {
            videoDownloader.listener.onDownloadProgress(contentLength, params[0]);
        }
    }

    protected void onDownloadFinished(final File file)
    {
        if (file != null)
        {
            // Only a successful file enters the cache, keyed by video id; a failed download leaves
            // any earlier entry untouched.
            videoDownloader.cache.put(videoDownloader.videoId, file);
        }
        if (videoDownloader.listener != null)
        {
            if (file == null)
            {
                videoDownloader.listener.onDownloadFailed();
            }
            else
            {
                videoDownloader.listener.onDownloadCompleted(file);
            }
        }
    }

    private static void closeQuietly(final Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    @Override
    protected void onCancelled()
    {
        if (videoDownloader.listener != null)
        {
            videoDownloader.listener.onDownloadFailed();
        }
    }
}
