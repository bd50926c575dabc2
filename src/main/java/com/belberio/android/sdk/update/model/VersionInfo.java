/*
 * Holds the minimum and current version strings, which Gson reads from the JSON keys min-version
 * and current-version.
 */
package com.belberio.android.sdk.update.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("min-version")
    String minVersion;
    @SerializedName("current-version")
    String currentVersion;

    public String getMinVersion() {
        return minVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}
