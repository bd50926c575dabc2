/*
 * Posted to the downloader's Handler once the temporary file exists, it tells the listener, if one
 * is set, that the download into that file has started.
 */
package com.belberio.android.sdk.deezersource.library.api.download;

import java.io.File;

class DownloadCompleteRunnable implements Runnable {

    final TrackDownloader downloader;

    public DownloadCompleteRunnable(TrackDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    private File file;

    @Override
    public void run() {
        if (downloader.listener != null) downloader.listener.onDownloadStarted(file);
    }
}
