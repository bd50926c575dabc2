/*
 * Represents one page of a Deezer API list, parsed by Gson: its data entries, an overall total,
 * and links to the next and previous pages.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeezerCollection<T> extends DeezerItem
{
    @SerializedName(value = "next")
    private String mNext;

    @SerializedName(value = "prev")
    private String mPrev;

    @SerializedName(value = "total")
    private int mTotal;

    @SerializedName(value = "data")
    private List<T> mData;

    public List<T> getData()
    {
        return mData;
    }

    /**
     * Stays 0 when the total key is absent, since an int field left unset keeps its default.
     */
    public int getTotal()
    {
        return mTotal;
    }

    /**
     * Returns the link as parsed, or null when the key is absent; no getter exists for prev.
     */
    public String getNext()
    {
        return mNext;
    }
}
