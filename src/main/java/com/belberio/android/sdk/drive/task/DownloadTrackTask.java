/*
 * Copies a track's drive file into a local temp file on a background thread, after DriveAsyncTask
 * has connected the API client. The track's stored drive id string is decoded, the file is opened
 * read-only and its bytes are streamed in 4096-byte reads. The listener is told about the temp
 * file through the handler before copying starts, and progress is published as bytes accumulate.
 * onPostExecute then reports completion with the file, or failure when the result is null.
 */
package com.belberio.android.sdk.drive.task;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.belberio.android.sdk.drive.model.item.TrackItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Async task to download and get a track file from the connected drive.
 */
public class DownloadTrackTask extends DriveAsyncTask<Void, Long, File> {

    protected TrackItem trackItem;
    /**
     * Package-private so DeliverFileRunnable can read it; it may be null, and every callback
     * checks before using it.
     */
    DownloadCallback listener;
    private Handler handler;

    /**
     * Expected total size, taken from the TrackItem in the constructor and sent with each progress
     * update.
     */
    private long fileLength;

    public DownloadTrackTask(Context context, TrackItem dataItem, DownloadCallback listener) {
        super(context);
        this.trackItem = dataItem;
        this.listener = listener;
        // Handler() binds to the Looper of the constructing thread, so that thread must have one.
        // onDownloadStarted then runs there.
        this.handler = new Handler();
        this.fileLength = this.trackItem.getTrackDriveFileLength();
    }

    @Override
    protected File performInBackground(Void... voids) {
        return downloadTrack(voids);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file becomes onDownloadFailed, whether it comes from a failed open, an
        // IOException or a missing connection in DriveAsyncTask.
        notifyResult(file);
    }

    protected File downloadTrack(Void... voids) {
        File result = null;

        // Prepare the drive access from the api client
        DriveFile drive = Drive.DriveApi.getFile(getApiClient(), DriveId.decodeFromString(trackItem.getTrackDriveId()));
        if (drive == null) {
            return result;
        }
        DriveApi.DriveContentsResult contents = drive
                .open(getApiClient(), DriveFile.MODE_READ_ONLY, null).await();
        if (!contents.getStatus().isSuccess()) {
            return result;
        }
        DriveContents contentsDrive = contents.getDriveContents();

        InputStream is = contentsDrive.getInputStream();
        OutputStream os = null;
        long total = 0;

        try {
            // Named "tmp" plus the track's dataId with an .mp3 suffix in the default temp
            // directory, and removed when the VM exits.
            result = File.createTempFile("tmp" + trackItem.getDataId(), ".mp3");
            result.deleteOnExit();

            // The listener receives the file before any bytes are written, so it sees the file
            // while it is still being filled.
            handler.post(new DeliverFileRunnable(this, result));

            int progress = 0;

            byte[] buffer = new byte[4096];
            os = new FileOutputStream(result);
            int count;
            // progress counts reads modulo 10 and only a value of 0 publishes, so reads 1, 11, 21
            // and so on report the running total. Bytes from the last few reads may never be
            // published before completion.
            while ((count = is.read(buffer)) != -1) {
                if (count > 0) {
                    os.write(buffer, 0, count);
                    total += count;

                    // progress is only published every 10 reads
                    if (progress == 0)
                        publishProgress(total);
                }
                progress++;
                progress = progress % 10;
            }
            // Closing here lets a flush failure surface as an IOException, which nulls the result;
            // the second close in finally has no further effect.
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Releases the opened contents on every path out of the try, whether it succeeded or
            // failed.
            contentsDrive.discard(getApiClient());
        }
        return result;
    }

    protected void reportProgress(Long... values) {
        if (listener != null) {
            listener.onDownloadProgress(fileLength, values[0]);
        }
    }

    protected void notifyResult(File result) {
        if (listener != null) {
            if (result != null) {
                listener.onDownloadCompleted(result);
            } else {
                listener.onDownloadFailed();
            }
        }
    }
}
