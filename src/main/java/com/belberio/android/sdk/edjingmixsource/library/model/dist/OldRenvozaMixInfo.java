/*
 * Gson model telling whether mixes exist and how many, with a Builder that sets both fields on one
 * shared instance.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

public class OldRenvozaMixInfo {

    @SerializedName(value = "hasmixes")
    boolean mHasMixes;
    @SerializedName(value = "nbmixes")
    int mNbMixes;

    public boolean hasMixes() {
        return mHasMixes;
    }

    public int getNbMixes() {
        return mNbMixes;
    }

    public static class Builder {

        private OldRenvozaMixInfo mOldRenvozaMixInfo;

        public Builder() {
            mOldRenvozaMixInfo = new OldRenvozaMixInfo();
        }

        public Builder setHasMixes(boolean hasMixes) {
            mOldRenvozaMixInfo.mHasMixes = hasMixes;
            return this;
        }

        public Builder setNbMixes(int nbMixes) {
            mOldRenvozaMixInfo.mNbMixes = nbMixes;
            return this;
        }

        /**
         * Nothing is validated here: unset fields stay false and 0, and every call returns the
         * same instance.
         */
        public OldRenvozaMixInfo build() {
            return mOldRenvozaMixInfo;
        }
    }
}
