package com.google.android.gms.drive;

/**
 * Stand-in for Google Play services' Metadata (not served from Maven Central): the metadata of a file
 * or folder of the local Drive stand-in.
 */
public final class Metadata {

    private final DriveId driveId;
    private final String title;
    private final String mimeType;

    Metadata(DriveId driveId, String title, String mimeType) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Every item of the local stand-in belongs to this user. */
    public boolean isEditable() {
        return true;
    }
}
