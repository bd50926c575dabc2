/*
 * Holds one source's availability flag, which Gson reads from the JSON key isAvailable; it stays
 * false when the key is absent.
 */
package com.belberio.android.sdk.availability.model;

import com.google.gson.annotations.SerializedName;

public class SourceAvailability {

    @SerializedName("isAvailable")
    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
