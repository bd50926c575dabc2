/*
 * Holds one size of a Vimeo picture as Gson fills it from the width, height and link keys; the
 * getters only read those fields.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a Vimeo picture: its dimensions and address.
 */
public class VimeoPicture {

    /**
     * A missing key leaves the field at its default: 0 for a size, null for the link.
     */
    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    @SerializedName("link")
    private String mLink;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getLink() {
        return mLink;
    }
}
