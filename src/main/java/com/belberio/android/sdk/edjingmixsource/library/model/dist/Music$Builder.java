package com.belberio.android.sdk.edjingmixsource.library.model.dist;

public class Music$Builder {

    private Music mMusic;

    public Music$Builder() {
        mMusic = new Music();
    }

    public Music$Builder setTitle(String title) {
        mMusic.mTitle = title;
        return this;
    }

    public Music$Builder setArtist(String artist) {
        // Null becomes "unknown", so build() rejects the artist only when it is empty or setArtist
        // was never called.
        if (artist == null) {
            artist = "unknown";
        }
        mMusic.mArtist = artist;
        return this;
    }

    public Music$Builder setCoverUri(String coverUri) {
        mMusic.mCoverUri = coverUri;
        return this;
    }

    /**
     * The cover may stay null; only title and artist are checked.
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
