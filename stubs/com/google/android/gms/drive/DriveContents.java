package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Google Play services' DriveContents (not served from Maven Central): the content of a
 * file of the local Drive stand-in, written to a scratch file until committed.
 */
public interface DriveContents {

    InputStream getInputStream();

    OutputStream getOutputStream();

    PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changes);

    void discard(GoogleApiClient client);
}
