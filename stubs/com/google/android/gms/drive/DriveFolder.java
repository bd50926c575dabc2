package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play services' DriveFolder (not served from Maven Central): a folder of the
 * local Drive stand-in.
 */
public interface DriveFolder extends DriveResource {

    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changes, DriveContents contents);

    PendingResult<DriveApi.MetadataBufferResult> listChildren(GoogleApiClient client);
}
