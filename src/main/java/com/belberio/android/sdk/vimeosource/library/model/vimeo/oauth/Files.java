/*
 * Gson model holding the h264 entry of a video's file listing.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth;

import com.google.gson.annotations.SerializedName;

public class Files {

    @SerializedName("h264")
    private H264 mH264;

    public H264 getH264() {
        return mH264;
    }
}
