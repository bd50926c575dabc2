/*
 * Gson model of one page of a paged listing. It holds the total count, the page number, the page
 * size and the items of type U parsed from the data array.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultSearch<U> {

    @SerializedName("total")
    private int mTotal;

    @SerializedName("page")
    private int mPage;

    @SerializedName("per_page")
    private int mPerPage;

    @SerializedName("data")
    private List<U> mData;


    /**
     * Returns null when the response has no data key, since Gson then leaves the field unset.
     */
    public List<U> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getPage() {
        return mPage;
    }

    public int getPerPage() {
        return mPerPage;
    }
}
