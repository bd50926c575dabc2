/*
 * Declares the Drive calls that the LocalDrive in Drive.DriveApi implements.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play services' DriveApi (not served from Maven Central).
 */
public interface DriveApi {

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();
    }

    DriveFile getFile(GoogleApiClient client, DriveId id);

    DriveFolder getFolder(GoogleApiClient client, DriveId id);

    DriveFolder getAppFolder(GoogleApiClient client);

    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);
}
