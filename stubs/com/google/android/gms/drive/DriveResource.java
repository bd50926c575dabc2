package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' DriveResource (not served from Maven Central): a file or folder
 * of the local Drive stand-in.
 */
public interface DriveResource {

    interface MetadataResult extends Result {
        Metadata getMetadata();
    }

    DriveId getDriveId();

    PendingResult<MetadataResult> getMetadata(GoogleApiClient client);

    PendingResult<Status> delete(GoogleApiClient client);
}
