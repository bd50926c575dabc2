/*
 * Gson target for the availability response: each JSON key maps to one source's
 * SourceAvailability. Each accessor reports true only when that key was present and its flag is
 * true.
 */
package com.belberio.android.sdk.availability.model;

import com.google.gson.annotations.SerializedName;

public class SourceAvailabilities {

    /**
     * A field stays null when the response lacks its key. Gson fills fields by reflection, so a
     * field can be renamed freely, but each SerializedName value must match the JSON key.
     */
    @SerializedName("deezer")
    private SourceAvailability deezer;
    @SerializedName("lan")
    private SourceAvailability lan;
    @SerializedName("googledrive")
    private SourceAvailability googleDrive;
    @SerializedName("dropbox")
    private SourceAvailability dropbox;
    @SerializedName("mix")
    private SourceAvailability mix;
    @SerializedName("soundcloud")
    private SourceAvailability soundCloud;
    @SerializedName("mixcloud")
    private SourceAvailability mixCloud;
    @SerializedName("spotify")
    private SourceAvailability spotify;

    /**
     * The null check makes a missing source read as unavailable rather than throwing; for example,
     * a response with only deezer gives false for spotify.
     */
    public boolean isDeezerAvailable() {
        return deezer != null && deezer.isAvailable();
    }

    public boolean isLanAvailable() {
        return lan != null && lan.isAvailable();
    }

    public boolean isGoogleDriveAvailable() {
        return googleDrive != null && googleDrive.isAvailable();
    }

    public boolean isDropboxAvailable() {
        return dropbox != null && dropbox.isAvailable();
    }

    public boolean isMixAvailable() {
        return mix != null && mix.isAvailable();
    }

    public boolean isSoundCloudAvailable() {
        return soundCloud != null && soundCloud.isAvailable();
    }

    public boolean isMixCloudAvailable() {
        return mixCloud != null && mixCloud.isAvailable();
    }

    public boolean isSpotifyAvailable() {
        return spotify != null && spotify.isAvailable();
    }
}
