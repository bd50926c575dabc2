/*
 * Uploads a local file into a drive folder. DriveIdTask first creates the empty drive file, then
 * this task opens it write-only, copies the local bytes in with StreamUtils.copy and commits the
 * contents with pinning metadata. Each failure after creation returns null and calls
 * checkFileExists to clean up the created file; only full success returns the new DriveId.
 */
package com.belberio.android.sdk.drive.task;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;

import com.belberio.android.sdk.drive.util.DriveHelper;
import com.belberio.android.sdk.drive.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Async task to upload file in a members' drive.
 */
public class UploadFileTask extends DriveIdTask {
    private File localFile;

    /**
     * Byte count from StreamUtils.copy, set only after a successful copy; otherwise it stays 0.
     */
    protected long bytesCopied;

    public UploadFileTask(Context context, DriveFolder driveFolder, String title, String name, File file) {
        super(context, driveFolder, title, name);
        this.localFile = file;
    }

    @Override
    protected DriveId performInBackground(Void... voids) {
        DriveId id = super.performInBackground(voids);
        if (id == null) {
            return null;
        }
        DriveFile driveFile = DriveHelper.getDriveFile(getApiClient(), id);
        if (driveFile == null) {
            return null;
        }

        DriveApi.DriveContentsResult driveContents = driveFile
                .open(getApiClient(), DriveFile.MODE_WRITE_ONLY, null).await();
        if (!driveContents.getStatus().isSuccess()) {
            // handle error
            checkFileExists(id);
            return null;
        }

        DriveContents contents = driveContents.getDriveContents();
        FileInputStream in = null;
        OutputStream outputStream = null;
        try {
            in = new FileInputStream(localFile);
            outputStream = contents.getOutputStream();
            // Copy errors discard the contents and skip the metadata commit below.
            bytesCopied = StreamUtils.copy(in, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            contents.discard(getApiClient());
            checkFileExists(id);
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Write the changes
        MetadataChangeSet metadata = new MetadataChangeSet.Builder()
                .setPinned(true)
                .setLastViewedByMeDate(new Date())
                .build();
        // Commits the copied bytes together with metadata that pins the file and stamps
        // last-viewed with the current time. The id is returned only when this commit succeeds.
        com.google.android.gms.common.api.Status statusUpdateMetaData = contents.commit(getApiClient(), metadata).await();
        if (!statusUpdateMetaData.isSuccess()) {
            // handle error
            checkFileExists(id);
            return null;
        }

        return id;
    }

    /**
     * Starts a separate FileExistsTask on the id's string form, and that task deletes the created
     * file when its metadata is editable. This method returns at once and never sees that task's
     * outcome.
     */
    private void checkFileExists(DriveId id) {
        FileExistsTask fileExists = new FileExistsTask(context, id.toString());
        fileExists.execute();
    }
}
