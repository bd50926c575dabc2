/*
 * Base type for the four shared media models. It holds the JSON id and two fields that never reach
 * JSON: a sort key and the id of the source the item came from.
 */
package com.belberio.android.sdk.networkaudio.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

/**
 * One of the shared medias (an album, an artist, a playlist or a track).
 */
public abstract class NetworkItem {

    @SerializedName("id") protected long mId;

    protected transient String mComparable;

    protected transient int mSourceId;

    public long getId() {
        return mId;
    }

    public boolean before(NetworkItem other) {
        // Returns false if either sort key is null; otherwise this key must be less than or equal
        // to the other. For example, "abba" before "beatles" is true, and equal keys also give
        // true.
        return mComparable != null && other.mComparable != null && mComparable.compareTo(other.mComparable) <= 0;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }


    /**
     * Subclasses read their fields from the cursor by column position and build their URLs from
     * baseURL.
     */
    public abstract void loadFrom(Cursor cursor, boolean isSdCard, String baseURL);

    public abstract void setNbTrack(int nbTrack);
}
