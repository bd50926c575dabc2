/*
 * Holds one page of results for JSON transfer: the items under "data", the full "total" count and
 * the "offset" of this page. A client can, for example, receive 20 items with total 55 and offset
 * 20.
 */
package com.belberio.android.sdk.networkaudio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkCollectionJson<T> {

    @SerializedName("data") private List<T> mData;
    @SerializedName("total") private int mTotal;
    @SerializedName("offset") private int mOffset;

    public NetworkCollectionJson(List<T> data, int total, int offset) {
        mData = data;
        mTotal = total;
        mOffset = offset;
    }

    /**
     * No-argument constructor that Gson can use when parsing a page.
     */
    public NetworkCollectionJson() {
    }

    public List<T> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getOffset() {
        return mOffset;
    }

    @Override
    public String toString() {
        return "data size : " + mData.size() + "\ntotal : " + mTotal + "\noffset : " + mOffset;
    }
}
