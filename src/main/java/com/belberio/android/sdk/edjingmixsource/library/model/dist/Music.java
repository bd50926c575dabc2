package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one track in a mix. The cover maps to mCoverUri, which build() never requires.
 */
public class Music {

    @SerializedName(value = "cover")
    String mCoverUri;
    @SerializedName(value = "title")
    String mTitle;
    @SerializedName(value = "artist")
    String mArtist;

    public String getTitle() {
        return mTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getCoverUri() {
        return mCoverUri;
    }
}
