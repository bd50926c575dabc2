package com.belberio.android.sdk.drive.util;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.g;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.i;
import com.google.android.gms.drive.k;
import com.google.android.gms.drive.l;
import com.google.android.gms.drive.o;
import com.google.android.gms.drive.r;
import com.google.android.gms.drive.t;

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
    public static r getMetadata(n drive, i file) {
        o metadataResult = file.a(drive).a();
        // Failure gives null rather than an exception, so callers must check before using the
        // result.
        if (!metadataResult.b().f()) {
            return null;
        }

        return metadataResult.a();
    }

    /**
     * delete a Drive File
     * @param client the drive GoogleApi client
     * @param driveFile the Drive File to delete
     * @return true if the file has been successfully deleted
     */
    public static boolean deleteFile(n client, i driveFile) {
        Status status = driveFile.b(client).a();
        // Any failure gives false; the reason is not passed on.
        return status.b().f();
    }

    /**
     * Get the Drive File for the specified DriveId
     * @param client the drive GoogleApi client
     * @param driveId the drive file driveId
     * @return the Drive File
     */
    public static i getDriveFile(n client, DriveId driveId) {
        return com.google.android.gms.drive.a_2.h.a(client, driveId);
    }

    /**
     * Update the content of an existing file
     * @param client the drive GoogleApi client
     * @param driveId the driveId of the Drive File
     * @param content the new content
     * @return true if content was successfully updated
     */
    public static boolean writeFileContent(n client, DriveId driveId, String content) {
        //get the DriveFile
        i driveFile = getDriveFile(client, driveId);

        //open its content for writing
        g contentsResult = driveFile.a(client, 536870912, null).a();
        // Return before touching the stream so nothing is written or committed when opening fails.
        if (!contentsResult.b().f()) {
            return false;
        }

        //write the content
        h driveContents = contentsResult.c();
        OutputStream outputStream = null;
        try {
            outputStream = driveContents.c();
            // getBytes() uses the platform default charset, so the stored bytes depend on it.
            outputStream.write(content.getBytes());
        } catch (IOException e) {
            // A failed write is only printed; execution still goes on to the commit below.
            e.printStackTrace();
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
        com.google.android.gms.common.api.Status status = driveContents.a(client, new t().a(true).a(new Date()).a()).a();
        // The result reflects the commit only, not the earlier local write.
        return status.f();
    }

    /**
     * create a new Drive File
     * @param client the drive GoogleApi client
     * @param parentFolder the parent folder of the Drive File
     * @param title the name of the Drive File
     * @param mimeTypeStr the mime type of the Drive File
     * @return the new Drive File driveId, or null on failure
     */
    public static DriveId createFile(n client, k parentFolder, String title, String mimeTypeStr) {
        //create drive contents
        g contentsResult = com.google.android.gms.drive.a_2.h.a(client).a();
        // Stop before anything is created in the parent folder when new contents cannot be
        // obtained.
        if (!contentsResult.b().f()) {
            return null;
        }

        l result = parentFolder.a(client, new t().b(title).a(mimeTypeStr).a(), contentsResult.c()).a();

        // A failed create gives null, matching the earlier failure path.
        if (!result.b().f()) {
            return null;
        } else {
            return result.a().a();
        }
    }
}
