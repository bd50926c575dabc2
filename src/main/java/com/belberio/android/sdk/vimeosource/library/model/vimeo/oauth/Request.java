/*
 * Gson model of the request object, exposing its files entry.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth;

import com.google.gson.annotations.SerializedName;

public class Request {

    @SerializedName("files")
    private Files mFiles;

    public Files getFiles() {
        return mFiles;
    }
}
