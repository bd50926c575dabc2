package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model whose fields keep false and 0 when "hasmixes" or "nbmixes" is absent.
 */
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

}
