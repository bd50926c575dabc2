package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a mix as the server sends it. Non-private fields are set by RenvozaMixDist$Builder.
 * Private fields are filled only by deserialization, so on a built object they stay null or 0.
 */
public class RenvozaMixDist {

    @SerializedName(value = "mix_id")
    private String mMixId;
    @SerializedName(value = "mix_url")
    private String mMixUrl;
    @SerializedName(value = "cover_url")
    private String mCoverUrl;
    @SerializedName(value = "share_url")
    private String mShareUrl;

    @SerializedName(value = "name")
    String mName;
    @SerializedName(value = "user_name")
    String mUsername;
    @SerializedName(value = "duration")
    long mDuration;
    @SerializedName(value = "expires_at")
    private long mExpiresAt;
    @SerializedName(value = "size")
    private long mSize;

    @SerializedName(value = "tags")
    List<String> mTags;
    @SerializedName(value = "musics")
    List<Music> mMusics;
    @SerializedName(value = "views")
    private int mViews;

    public String getMixId() {
        return mMixId;
    }

    public String getMixUrl() {
        return mMixUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getName() {
        return mName;
    }

    public String getUsername() {
        return mUsername;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Returns the stored list itself, so a built object holds whatever list was passed to setTags.
     */
    public List<String> getTags() {
        return mTags;
    }

    public List<Music> getMusics() {
        return mMusics;
    }

    public int getViews() {
        return mViews;
    }

    public long getExpiresAt() {
        return mExpiresAt;
    }

    public long getSize() {
        return mSize;
    }
}
