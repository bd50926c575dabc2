package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for Google Play services' DriveFile (not served from Maven Central): a file of the local
 * Drive stand-in.
 */
public interface DriveFile extends DriveResource {

    int MODE_READ_ONLY = 268435456;
    int MODE_WRITE_ONLY = 536870912;

    interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener);
}
