/*
 * Gson model of the optional large and small thumbnail URLs that CoverArtImage.getUrl prefers for
 * sizes up to 500.
 */
package com.belberio.android.sdk.coverart.model;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("large")
    private String large;
    @SerializedName("small")
    private String small;

    public String getLarge() {
        return large;
    }

    public String getSmall() {
        return small;
    }
}
