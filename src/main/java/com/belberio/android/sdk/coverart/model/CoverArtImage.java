/*
 * Gson model of one cover-art image: the full-size image URL plus optional large and small
 * thumbnail URLs, chosen between by getUrl.
 */
package com.belberio.android.sdk.coverart.model;

import com.google.gson.annotations.SerializedName;

public class CoverArtImage {
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("thumbnails")
    private Thumbnails thumbnails;

    // Picks the smallest available image that still covers the requested size
    public String getUrl(int width, int height) {
        int max = Math.max(width, height);
        String url = imageUrl;
        // Example: 300x200 gives max 300, so the large thumbnail is used if present; 600 keeps the
        // full image.
        if (max <= 500 && thumbnails != null) {
            if (max > 250 && thumbnails.getLarge() != null) {
                url = thumbnails.getLarge();
            } else if (max <= 250 && thumbnails.getSmall() != null) {
                url = thumbnails.getSmall();
            }
        }
        return url;
    }
}
