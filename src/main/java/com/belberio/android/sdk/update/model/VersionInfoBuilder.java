/*
 * Fills a VersionInfo directly through its package-private fields and refuses to build unless both
 * strings are non-empty.
 */
package com.belberio.android.sdk.update.model;

public class VersionInfoBuilder {

    private VersionInfo info = new VersionInfo();

    public VersionInfoBuilder setMinVersion(String minVersion) {
        info.minVersion = minVersion;
        return this;
    }

    public VersionInfoBuilder setLatestVersion(String latestVersion) {
        info.currentVersion = latestVersion;
        return this;
    }

    /**
     * A missing value throws IllegalArgumentException, which UpdateManager.loadState catches to
     * fall back to a request. Each call returns the same instance.
     */
    public VersionInfo build() {
        if (info.minVersion == null || info.minVersion.isEmpty())
            throw new IllegalArgumentException("use setMinVersion(String)");
        if (info.currentVersion == null || info.currentVersion.isEmpty())
            throw new IllegalArgumentException("use setLatestVersion(String)");

        return info;
    }
}
