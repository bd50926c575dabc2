/*
 * Maps a radio object from the Deezer API JSON, its id, title and picture, onto the Radio
 * interface through Gson annotations.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Radio;

/**
 * Internal representation of a radio kept from the deezer api.
 */
public class DeezerRadio extends DeezerItem implements Radio
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "title")
    private String mName;

    @SerializedName(value = "picture")
    private String mPicture;

    @Override
    public String getRadioName()
    {
        return mName;
    }

    @Override
    public String getDataId()
    {
        return mId;
    }

    @Override
    public int getDataType()
    {
        return 204;
    }

    @Override
    public String getCover(int width, int height)
    {
        // The requested size is ignored; the picture URL is returned as parsed, or null if the
        // JSON had none.
        return mPicture;
    }
}
