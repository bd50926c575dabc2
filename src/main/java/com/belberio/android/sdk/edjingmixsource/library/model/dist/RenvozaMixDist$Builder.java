package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;

import java.util.ArrayList;
import java.util.List;

public class RenvozaMixDist$Builder {

    private RenvozaMixDist mRenvozaMixDist;

    public RenvozaMixDist$Builder() {
        mRenvozaMixDist = new RenvozaMixDist();
        // Starts with an empty tag list, so build() passes without calling setTags. Only
        // setTags(null) makes it fail.
        mRenvozaMixDist.mTags = new ArrayList<>();
    }

    public RenvozaMixDist$Builder setTags(List<String> tags) {
        mRenvozaMixDist.mTags = tags;
        return this;
    }

    /**
     * mix must not be null. Only name, duration and the music list are copied. Musics stays null,
     * and build() throws, until this is called.
     */
    public RenvozaMixDist$Builder setRenvozaMix(RenvozaMix mix) {
        mRenvozaMixDist.mName = mix.getTrackName();
        mRenvozaMixDist.mDuration = mix.getTrackDuration();

        mRenvozaMixDist.mMusics = mix.getListMusics();
        return this;
    }

    public RenvozaMixDist$Builder setUsername(String username) {
        mRenvozaMixDist.mUsername = username;
        return this;
    }

    /**
     * Checks run in order and the first failure is thrown. Returns the builder's own instance, not
     * a copy.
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
