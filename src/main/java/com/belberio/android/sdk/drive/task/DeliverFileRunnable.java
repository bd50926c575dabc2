package com.belberio.android.sdk.drive.task;

import java.io.File;

/**
 * Posted to the task's handler, so onDownloadStarted runs on the handler's thread; a null listener is
 * skipped.
 */
class DeliverFileRunnable implements Runnable {
    final DownloadTrackTask task;
    private File file;

    public DeliverFileRunnable(DownloadTrackTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onDownloadStarted(file);
        }
    }
}
