/*
 * Holds the state that one track download shares with DownloadTask: the track id, listener, cache
 * and a Handler. The Handler is created in the constructor, so it binds to the constructing
 * thread's Looper, which must exist. download starts a task on the remote URL, with an encoded
 * query appended when one was built.
 */
package com.belberio.android.sdk.deezersource.library.api.download;

import android.os.Handler;

import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class TrackDownloader {

    String trackId;
    DownloadCallback listener;
    DownloadedFileCache cache;
    Handler handler;
    /**
     * Stays null for the three-argument constructor, so download then uses the remote URL
     * unchanged.
     */
    private String query;

    public TrackDownloader(String trackId, DownloadCallback listener, DownloadedFileCache cache) {
        this.trackId = trackId;
        this.listener = listener;
        this.cache = cache;
        this.handler = new Handler();
    }

    public TrackDownloader(String trackId, String appId, String deezerToken, DownloadCallback listener, DownloadedFileCache cache) {
        this.trackId = trackId;
        this.listener = listener;
        this.cache = cache;
        this.handler = new Handler();

        // Each value is URL-encoded as UTF-8; for example, a trackId of "12 3" becomes
        // trackId=12+3.
        StringBuilder builder = new StringBuilder();

        try {
            builder.append("?appName=").append(URLEncoder.encode(appId, "UTF-8"))
                    .append("&deezerToken=").append(URLEncoder.encode(deezerToken, "UTF-8"))
                    .append("&trackId=").append(URLEncoder.encode(trackId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        query = builder.toString();
    }

    /**
     * Download a file from remote server.
     * @param remote base URL of the file, the query is appended when present
     */
    public void download(String remote) {
        try {
            // The query begins with "?", so remote must not already carry a query string.
            if (query != null) remote += query;

            URL url = new URL(remote);
            DownloadTask downloadTask = new DownloadTask(this);
            // AsyncTask requires execute on the UI thread, and a task runs only once, so each call
            // creates a fresh task.
            downloadTask.execute(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL is reported as a failure at once, without starting a task.
            if (listener != null) listener.onDownloadFailed();
        }
    }
}
