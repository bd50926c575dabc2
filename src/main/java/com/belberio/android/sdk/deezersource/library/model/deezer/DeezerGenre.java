/*
 * Maps a genre object from the Deezer API JSON, holding only an id and a name, onto the Genre
 * interface through Gson field annotations.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Genre;

/**
 * Internal representation of a genre kept from the deezer api.
 */
public class DeezerGenre extends DeezerItem implements Genre
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "name")
    private String mName;


    @Override
    public String getGenreName()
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
        return 205;
    }

    @Override
    public String getCover(int width, int height)
    {
        // No picture field is parsed for a genre, so every requested size yields null.
        return null;
    }
}
