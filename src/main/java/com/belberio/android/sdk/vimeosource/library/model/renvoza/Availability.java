/*
 * Gson model exposing one flag from the JSON key isAvailable, false when absent.
 */
package com.belberio.android.sdk.vimeosource.library.model.renvoza;

import com.google.gson.annotations.SerializedName;

public class Availability {

    @SerializedName("isAvailable")
    private boolean mIsAvailable;


    public boolean isAvailable() {
        return mIsAvailable;
    }
}
