/*
 * Gson model of a video's privacy settings. Only the download flag is exposed, and it is false
 * when the JSON omits it.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;

public class VimeoVideoPrivacy {

    @SerializedName("view")
    private String mView;

    @SerializedName("embed")
    private String mEmbed;

    @SerializedName("download")
    private boolean mDownload;


    public boolean isDownloadable() {
        return mDownload;
    }
}
