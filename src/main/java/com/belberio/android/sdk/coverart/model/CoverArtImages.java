/*
 * Gson model wrapping the cover-art image list read from the "images" key of a response.
 */
package com.belberio.android.sdk.coverart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverArtImages {
    @SerializedName("images")
    private List<CoverArtImage> images;

    public List<CoverArtImage> getImages() {
        return images;
    }
}
