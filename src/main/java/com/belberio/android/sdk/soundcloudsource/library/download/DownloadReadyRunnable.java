/*
 * Posted to the downloader's handler once the temp file exists, so onDownloadStarted runs on the
 * handler's thread, and only when a callback is set.
 */
package com.belberio.android.sdk.soundcloudsource.library.download;

import java.io.File;

/*package*/ class DownloadReadyRunnable implements Runnable {

    /*package*/ final SoundcloudDownloader downloader;
    private File file;

    public DownloadReadyRunnable(SoundcloudDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run() {
        if (downloader.callback != null) {
            downloader.callback.onDownloadStarted(file);
        }
    }
}
