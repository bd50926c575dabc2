package com.belberio.android.sdk.parse;

/**
 * The store the application is distributed through. Its name is added to the installation's
 * channels, and its store prefix followed by a package name opens that package's store page.
 */
public enum DistributionChannel {
    GOOGLE_PLAY("google-play", "market://details?id=");

    private final String name;
    private final String storePrefix;

    DistributionChannel(String name, String storePrefix) {
        this.name = name;
        this.storePrefix = storePrefix;
    }

    public String getName() {
        return name;
    }

    public String getStorePrefix() {
        return storePrefix;
    }
}
