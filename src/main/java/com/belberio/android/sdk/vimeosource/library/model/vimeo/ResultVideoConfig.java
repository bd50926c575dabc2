/*
 * Gson model holding the request object, through which callers reach the h264 sd entry and its
 * url.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.Request;
import com.google.gson.annotations.SerializedName;

public class ResultVideoConfig {

    @SerializedName("request")
    private Request mRequest;

    public Request getRequest() {
        return mRequest;
    }
}
