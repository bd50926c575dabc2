/*
 * Gson model whose url field gives the sd stream link.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth;

import com.google.gson.annotations.SerializedName;

public class Sd {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
