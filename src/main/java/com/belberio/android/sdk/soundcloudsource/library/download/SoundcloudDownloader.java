/*
 * Starts SoundCloud track downloads and holds the state its tasks share. requestStream and
 * requestDownload check their inputs, then build an API URL with URL-encoded id, client id and
 * optional OAuth token. startDownload runs a new DownloadTask on that URL. The task reads handler,
 * callback, trackId and cache from this object, so a later request changes the trackId that a
 * still running task caches under.
 */
package com.belberio.android.sdk.soundcloudsource.library.download;

import android.os.Handler;

import com.belberio.android.sdk.util.Endpoints;
import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class SoundcloudDownloader {

    /**
     * Required: without it, requests fail at once.
     */
    private String clientId;
    /**
     * Optional; added to the URL only when non-null.
     */
    private String oauthToken;

    /*package*/ Handler handler;

    /*package*/ DownloadCallback callback;

    /*package*/ String trackId;

    /*package*/ DownloadedFileCache cache;

    public SoundcloudDownloader(String clientId, String oauthToken, DownloadCallback callback,
                                DownloadedFileCache cache) {
        this.clientId = clientId;
        this.oauthToken = oauthToken;
        this.callback = callback;
        this.cache = cache;
        // new Handler() binds to the looper of the constructing thread, so this object must be
        // built on a thread with a looper, and start notices run there.
        handler = new Handler();
    }

    /**
     * It will download the stream of a track into a temporary mp3 file.
     *
     * Registered {@link com.sdk.android.djit.source.download.DownloadCallback}
     * will be notified.
     *
     * @param trackId
     *            The id of the track to download.
     *
     */
    public void requestStream(String trackId) {
        // A null track or client id reports failure straight away and starts no task.
        if (trackId == null || clientId == null) {
            if (callback != null) {
                callback.onDownloadFailed();
            }
        } else {
            this.trackId = trackId;

            StringBuilder builder = new StringBuilder();

            try {
                // For trackId "123" and clientId "abc" this appends 123/stream?client_id=abc to
                // the base from Endpoints.url; URLEncoder turns a space into +.
                builder
                        .append(Endpoints.url("https://api.soundcloud.com/tracks/"))
                        .append(URLEncoder.encode(trackId, "UTF-8"))
                        .append("/stream")
                        .append("?client_id=")
                        .append(URLEncoder.encode(clientId, "UTF-8"));

                if (oauthToken != null) {
                    builder
                        .append("&oauth_token=")
                        .append(URLEncoder.encode(oauthToken, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected; if it
                // were hit, the partly built URL would still be passed on.
                e.printStackTrace();
            }

            startDownload(builder.toString());
        }
    }

    /**
     * It will download the file of a track into a temporary mp3 file.
     *
     * Registered {@link com.sdk.android.djit.source.download.DownloadCallback}
     * will be notified.
     *
     * @param trackId
     *            The id of the track to download.
     *
     */
    public void requestDownload(String trackId) {
        // Same checks and URL as requestStream except for the /download path segment.
        if (trackId == null || clientId == null) {
            if (callback != null) {
                callback.onDownloadFailed();
            }
        } else {
            this.trackId = trackId;

            StringBuilder builder = new StringBuilder();

            try {
                builder
                        .append(Endpoints.url("https://api.soundcloud.com/tracks/"))
                        .append(URLEncoder.encode(trackId, "UTF-8"))
                        .append("/download")
                        .append("?client_id=")
                        .append(URLEncoder.encode(clientId, "UTF-8"));

                if (oauthToken != null) {
                    builder
                            .append("&oauth_token=")
                            .append(URLEncoder.encode(oauthToken, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            startDownload(builder.toString());
        }
    }

    private void startDownload(String url) {
        try {
            URL downloadUrl = new URL(url);

            DownloadTask task = new DownloadTask(this);
            // AsyncTask.execute must be called on the main thread; each call here creates a new
            // task, since a task can run only once.
            task.execute(downloadUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDownloadFailed();
            }
        }
    }
}
