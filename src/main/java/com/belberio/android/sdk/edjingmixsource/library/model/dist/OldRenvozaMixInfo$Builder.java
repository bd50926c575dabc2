package com.belberio.android.sdk.edjingmixsource.library.model.dist;

public class OldRenvozaMixInfo$Builder {

    private OldRenvozaMixInfo mOldRenvozaMixInfo;

    public OldRenvozaMixInfo$Builder() {
        mOldRenvozaMixInfo = new OldRenvozaMixInfo();
    }

    public OldRenvozaMixInfo$Builder setHasMixes(boolean hasMixes) {
        mOldRenvozaMixInfo.mHasMixes = hasMixes;
        return this;
    }

    public OldRenvozaMixInfo$Builder setNbMixes(int nbMixes) {
        mOldRenvozaMixInfo.mNbMixes = nbMixes;
        return this;
    }

    /**
     * There is no validation, so an untouched builder yields false and 0. Every call returns the
     * same instance.
     */
    public OldRenvozaMixInfo build() {
        return mOldRenvozaMixInfo;
    }
}
