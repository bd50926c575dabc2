package com.belberio.android.sdk.drive.task;

import android.content.Context;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;

import com.belberio.android.sdk.drive.util.DriveHelper;

public class FileExistsTask extends DriveAsyncTask<Void, Boolean, Boolean> {
    private String fileId;

    public FileExistsTask(Context context, String fileId) {
        super(context);
        this.fileId = fileId;
    }

    /**
     * Returns false when the file or its metadata can't be fetched or isEditable() is false.
     * Otherwise it deletes the file and reports whether that worked.
     */
    @Override
    protected Boolean performInBackground(Void... params) {
        final DriveId id = DriveId.decodeFromString(fileId);
        final DriveFile driveFile = DriveHelper.getDriveFile(getApiClient(), id);
        if (driveFile == null) return false;

        final Metadata metadata = DriveHelper.getMetadata(getApiClient(), driveFile);
        if (metadata == null) return false;
        if (!metadata.isEditable()) return false;
        return DriveHelper.deleteFile(getApiClient(), driveFile);
    }
}
