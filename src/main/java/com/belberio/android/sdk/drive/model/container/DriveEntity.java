/*
 * Base for drive response containers: Gson fills driveId from the "driveId" key, and it has no
 * setter.
 */
package com.belberio.android.sdk.drive.model.container;

import com.google.gson.annotations.SerializedName;

public abstract class DriveEntity {
    @SerializedName("driveId")
    private String driveId;

    public String getDriveId() {
        return driveId;
    }
}
