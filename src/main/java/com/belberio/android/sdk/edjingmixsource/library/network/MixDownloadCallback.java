/*
 * Saves a downloaded mix and reports progress. success starts a thread that copies the response
 * body into a temporary .mp3 file, reporting start, progress after each chunk and then completion
 * or failure. Each report is posted to the main thread and decoded there from its file, total and
 * done values. The file is put in the cache under the data id before completion is reported.
 */
package com.belberio.android.sdk.edjingmixsource.library.network;

import android.os.Handler;
import android.os.Looper;

import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Writes a downloaded mix to a temporary file off the main thread, caches it under the mix's data id
 * and tells the callback (on the main thread).
 */
public class MixDownloadCallback implements Callback<Response> {

    private final String dataId;
    private final DownloadCallback callback;
    private final MixFileCache cache;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MixDownloadCallback(String dataId, DownloadCallback callback, MixFileCache cache) {
        this.dataId = dataId;
        this.callback = callback;
        this.cache = cache;
    }

    @Override
    public void success(final Response response, Response ignored) {
        // Reading the body blocks, so it runs off the Retrofit callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                write(response);
            }
        }).start();
    }

    private void write(Response response) {
        try {
            final File file = File.createTempFile("mix" + dataId, ".mp3");
            // The file is removed when the VM exits, so the cache entry lasts only for that
            // process.
            file.deleteOnExit();
            // Start is reported before any byte is read, with the empty file.
            post(file, -1, -1);
            long total = response.getBody().length();
            long done = 0;
            InputStream in = response.getBody().in();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reports the running total; e.g. a 20000-byte body read as 8192, 8192 and
                    // 3616 bytes gives done = 8192, 16384, 20000.
                    post(null, total, done);
                }
            } finally {
                out.close();
                in.close();
            }
            // Cached before the completion report, so the callback can already find it there.
            cache.put(dataId, file);
            post(file, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O error, including while creating the file, ends in onDownloadFailed.
            post(null, 0, 0);
        }
    }

    /** file with -1: started; no file: progress, or failure when total is 0; file with 0: completed. */
    private void post(final File file, final long total, final long done) {
        // Without a callback, the download still runs and fills the cache.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null && total == -1) {
                    callback.onDownloadStarted(file);
                } else if (file != null) {
                    callback.onDownloadCompleted(file);
                } else if (total == 0 && done == 0) {
                    callback.onDownloadFailed();
                } else {
                    callback.onDownloadProgress(total, done);
                }
            }
        });
    }

    @Override
    public void failure(RetrofitError error) {
        if (callback != null) {
            callback.onDownloadFailed();
        }
    }
}
