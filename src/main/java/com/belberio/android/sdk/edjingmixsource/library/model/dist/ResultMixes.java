/*
 * Gson model of a list response, holding the mixes under its "items" key, or null when the key is
 * absent.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.dist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultMixes {

    @SerializedName(value = "items")
    private List<RenvozaMixDist> mItems;

    public List<RenvozaMixDist> getItems() {
        return mItems;
    }
}
