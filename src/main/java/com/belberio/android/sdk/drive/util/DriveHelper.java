package com.belberio.android.sdk.drive.util;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Helper with useful methods to work with Drive objects
 */
public class DriveHelper {

    /**
     * get file metadata
     * @param drive the drive GoogleApi client
     * @param file the file
     * @return the metadata or null if fail to retrieve the metadata
     */
    public static Metadata getMetadata(GoogleApiClient drive, DriveFile file) {
        DriveResource.MetadataResult metadataResult = file.getMetadata(drive).await();
        // Failure gives null rather than an exception, so callers must check before using the
        // result.
        if (!metadataResult.getStatus().isSuccess()) {
            return null;
        }

        return metadataResult.getMetadata();
    }

    /**
     * delete a Drive File
     * @param client the drive GoogleApi client
     * @param driveFile the Drive File to delete
     * @return true if the file has been successfully deleted
     */
    public static boolean deleteFile(GoogleApiClient client, DriveFile driveFile) {
        Status status = driveFile.delete(client).await();
        // Any failure gives false; the reason is not passed on.
        return status.getStatus().isSuccess();
    }

    /**
     * Get the Drive File for the specified DriveId
     * @param client the drive GoogleApi client
     * @param driveId the drive file driveId
     * @return the Drive File
     */
    public static DriveFile getDriveFile(GoogleApiClient client, DriveId driveId) {
        return Drive.DriveApi.getFile(client, driveId);
    }

    /**
     * Update the content of an existing file
     * @param client the drive GoogleApi client
     * @param driveId the driveId of the Drive File
     * @param content the new content
     * @return true if content was successfully updated
     */
    public static boolean writeFileContent(GoogleApiClient client, DriveId driveId, String content) {
        //get the DriveFile
        DriveFile driveFile = getDriveFile(client, driveId);

        //open its content for writing
        DriveApi.DriveContentsResult contentsResult = driveFile.open(client, DriveFile.MODE_WRITE_ONLY, null).await();
        // Return before touching the stream so nothing is written or committed when opening fails.
        if (!contentsResult.getStatus().isSuccess()) {
            return false;
        }

        //write the content
        DriveContents driveContents = contentsResult.getDriveContents();
        OutputStream outputStream = null;
        try {
            outputStream = driveContents.getOutputStream();
            // getBytes() uses the platform default charset, so the stored bytes depend on it.
            outputStream.write(content.getBytes());
        } catch (IOException e) {
            // A failed write is printed and the contents are discarded, so nothing is committed.
            e.printStackTrace();
            driveContents.discard(client);
            return false;
        } finally {
            // The stream is closed in finally so it is released even when the write throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //write the file content on Drive
        com.google.android.gms.common.api.Status status = driveContents.commit(client, new MetadataChangeSet.Builder().setPinned(true).setLastViewedByMeDate(new Date()).build()).await();
        // The result reflects the commit; a failed local write has already returned false.
        return status.isSuccess();
    }

    /**
     * create a new Drive File
     * @param client the drive GoogleApi client
     * @param parentFolder the parent folder of the Drive File
     * @param title the name of the Drive File
     * @param mimeTypeStr the mime type of the Drive File
     * @return the new Drive File driveId, or null on failure
     */
    public static DriveId createFile(GoogleApiClient client, DriveFolder parentFolder, String title, String mimeTypeStr) {
        //create drive contents
        DriveApi.DriveContentsResult contentsResult = Drive.DriveApi.newDriveContents(client).await();
        // Stop before anything is created in the parent folder when new contents cannot be
        // obtained.
        if (!contentsResult.getStatus().isSuccess()) {
            return null;
        }

        DriveFolder.DriveFileResult result = parentFolder.createFile(client, new MetadataChangeSet.Builder().setTitle(title).setMimeType(mimeTypeStr).build(), contentsResult.getDriveContents()).await();

        // A failed create gives null, matching the earlier failure path.
        if (!result.getStatus().isSuccess()) {
            return null;
        } else {
            return result.getDriveFile().getDriveId();
        }
    }
}
