/*
 * Gson model holding the sd entry under the h264 files.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth;

import com.google.gson.annotations.SerializedName;

public class H264 {

    @SerializedName("sd")
    private Sd mSd;

    public Sd getSd() {
        return mSd;
    }
}
