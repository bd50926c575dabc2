package com.sdk.android.djit.source.download;

import java.io.File;

/**
 * Progress of a track file download.
 */
public interface DownloadCallback {

    void onDownloadStarted(File file);

    void onDownloadProgress(long total, long done);

    void onDownloadCompleted(File file);

    void onDownloadFailed();
}
