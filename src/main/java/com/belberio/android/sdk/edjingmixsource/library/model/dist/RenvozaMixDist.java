/*
 * Carries a mix between local RenvozaMix data and the server. Gson fills every field from a
 * response, while the Builder copies the name, duration and music list from a RenvozaMix, adds a
 * username and tags, and checks them before returning the object.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import java.util.ArrayList;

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

    public static class Builder {

        private RenvozaMixDist mRenvozaMixDist;

        public Builder() {
            mRenvozaMixDist = new RenvozaMixDist();
            // Tags start as an empty list, so build passes its tags check when setTags is never
            // called; passing null to setTags makes build throw.
            mRenvozaMixDist.mTags = new ArrayList<>();
        }

        public Builder setTags(List<String> tags) {
            mRenvozaMixDist.mTags = tags;
            return this;
        }

        /**
         * Copies only the name, duration and music list; if the mix gives a null or empty name or
         * a null music list, build throws later.
         */
        public Builder setRenvozaMix(RenvozaMix mix) {
            mRenvozaMixDist.mName = mix.getTrackName();
            mRenvozaMixDist.mDuration = mix.getTrackDuration();

            mRenvozaMixDist.mMusics = mix.getListMusics();
            return this;
        }

        public Builder setUsername(String username) {
            mRenvozaMixDist.mUsername = username;
            return this;
        }

        /**
         * Checks name, then username, then tags, then musics, and throws IllegalArgumentException
         * for the first that fails. Empty tag and music lists are accepted, and duration is not
         * checked, so 0 passes. Each call returns the same instance.
         */
        public RenvozaMixDist build() {
            if (mRenvozaMixDist.mName == null || mRenvozaMixDist.mName.isEmpty()) {
                throw new IllegalArgumentException("name can't be null or empty");
            } else if (mRenvozaMixDist.mUsername == null || mRenvozaMixDist.mUsername.isEmpty()) {
                throw new IllegalArgumentException("username can't be null or empty");
            } else if (mRenvozaMixDist.mTags == null) {
                throw new IllegalArgumentException("tags can't be null");
            } else if (mRenvozaMixDist.mMusics == null) {
                throw new IllegalArgumentException("musics can't be null");
            } else {
                return mRenvozaMixDist;
            }
        }
    }
}
