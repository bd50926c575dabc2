/*
 * Drive response holding a separate "musicFolderDriveId" string that Gson fills, besides the
 * inherited driveId. Neither value has a setter.
 */
package com.belberio.android.sdk.drive.model.container;

import com.google.gson.annotations.SerializedName;

public class MusicFolder extends DriveEntity {

    @SerializedName("musicFolderDriveId")
    private String musicFolderDriveId;

    public String getMusicFolderDriveId() {
        return musicFolderDriveId;
    }
}
