/*
 * Gson model of one track in a mix (cover URI, title and artist), with a Builder that writes the
 * package-visible fields directly and checks them in build.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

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

    public static class Builder {

        private Music mMusic;

        public Builder() {
            mMusic = new Music();
        }

        public Builder setTitle(String title) {
            mMusic.mTitle = title;
            return this;
        }

        public Builder setArtist(String artist) {
            // A null artist becomes "unknown", so the null check in build cannot fail after this
            // setter; an empty string is kept and is rejected by build.
            if (artist == null) {
                artist = "unknown";
            }
            mMusic.mArtist = artist;
            return this;
        }

        public Builder setCoverUri(String coverUri) {
            mMusic.mCoverUri = coverUri;
            return this;
        }

        /**
         * Returns the same Music instance on every call, so setter calls made after build change
         * the object already returned.
         */
        public Music build() {
            if (mMusic.mTitle == null || mMusic.mTitle.isEmpty()) {
                throw new IllegalArgumentException("title can't be null or empty");
            } else if (mMusic.mArtist == null || mMusic.mArtist.isEmpty()) {
                throw new IllegalArgumentException("artist can't be null or empty");
            } else {
                return mMusic;
            }
        }
    }
}
