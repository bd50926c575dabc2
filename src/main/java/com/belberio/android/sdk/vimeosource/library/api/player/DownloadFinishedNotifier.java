/*
 * Runnable posted to the downloader's Handler as soon as the temp file is created. It delivers
 * onDownloadStarted with that file on the Handler's thread while bytes are still being written,
 * and does nothing when no listener is set.
 */
package com.belberio.android.sdk.vimeosource.library.api.player;

import java.io.File;

class DownloadFinishedNotifier implements Runnable
{
    private File file;
    final VideoDownloader videoDownloader;

    /* Constructor */
    public DownloadFinishedNotifier(final VideoDownloader videoDownloader, final File file)
    {
        this.videoDownloader = videoDownloader;
        this.file = file;
    }

    /* Runnable */
    public void run()
    {
        if (videoDownloader.listener != null)
        {
            videoDownloader.listener.onDownloadStarted(file);
        }
    }
}
