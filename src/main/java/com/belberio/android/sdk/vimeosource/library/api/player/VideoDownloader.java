/*
 * Starts one video download. download parses the URL and runs a DownloadTask, which reads the id,
 * listener, cache and handler fields directly. A malformed URL reports onDownloadFailed to the
 * listener, when set, without starting a task.
 */
package com.belberio.android.sdk.vimeosource.library.api.player;

import android.os.Handler;

import com.sdk.android.djit.source.download.DownloadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class VideoDownloader
{
    /* Attributes */
    String videoId;
    DownloadCallback listener;
    DownloadedFileLruCache cache;
    Handler handler;

    /* Constructor */
    public VideoDownloader(final String videoId, final DownloadCallback listener, final DownloadedFileLruCache cache)
    {
        this.videoId = videoId;
        this.listener = listener;
        this.cache = cache;
        // new Handler() binds to the Looper of the thread creating this object, so that thread
        // must have a Looper; start notices are delivered on it.
        this.handler = new Handler();
    }


    /**
     * Download video at given url
     * @param url
     */
    public void download(final String url)
    {
        try
        {
            final URL downloadUrl = new URL(url);
            final DownloadTask downloadTask = new DownloadTask(this);
            downloadTask.execute(downloadUrl);
        }
        catch (MalformedURLException ex)
        {
            // url badly formatted
            ex.printStackTrace();
            if (listener != null)
            {
                listener.onDownloadFailed();
            }
        }
    }
}
