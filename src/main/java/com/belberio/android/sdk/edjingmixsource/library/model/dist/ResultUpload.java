/*
 * Gson model of an upload reply: the mix id, separate upload URLs for the mix file and its cover,
 * and the share URL. Only Gson fills these fields.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

public class ResultUpload {

    @SerializedName(value = "mix_id")
    private String mMixId;
    @SerializedName(value = "mix_upload_url")
    private String mMixUploadUrl;
    @SerializedName(value = "cover_upload_url")
    private String mCoverUploadUrl;
    @SerializedName(value = "share_url")
    private String mShareUrl;


    public String getMixId() {
        return mMixId;
    }

    public String getMixUploadUrl() {
        return mMixUploadUrl;
    }

    public String getCoverUploadUrl() {
        return mCoverUploadUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }
}
