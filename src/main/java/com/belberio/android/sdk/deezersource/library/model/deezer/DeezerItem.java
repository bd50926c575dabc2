package com.belberio.android.sdk.deezersource.library.model.deezer;

/**
 * Base of every Deezer model: the id of the source the item was loaded from. Gson reads and writes
 * it like the other fields, so it survives toJson/fromJson.
 */
public class DeezerItem
{
    protected int mSourceId;

    public int getSourceId()
    {
        return mSourceId;
    }

    public void setSourceId(int sourceId)
    {
        mSourceId = sourceId;
    }
}
