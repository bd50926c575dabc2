/*
 * Maps an artist object from the Deezer API JSON onto the Artist interface, with Gson filling each
 * field from its annotated key. The same class is parsed as the nested artist inside albums and
 * tracks, whose artist getters read getArtistName.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Artist;

/**
 * Internal representation of an artist kept from the deezer api.
 */
public class DeezerArtist extends DeezerItem implements Artist
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "name")
    private String mName;

    @SerializedName(value = "nb_album")
    private int mNbAlbum;

    @SerializedName(value = "picture")
    private String mPicture;

    public String getId()
    {
        return mId;
    }

    @Override
    public String getArtistName()
    {
        return mName;
    }

    @Override
    public int getArtistNbTrack()
    {
        // Always reports zero, because no track count is parsed for an artist.
        return 0;
    }

    @Override
    public String getCover(int width, int height)
    {
        if (width == 0 && height == 0)
        {
            return mPicture;
        }
        else
        {
            // Same rule as for albums: the larger side is capped at 700 and halved, so 500 by 200
            // gives ?size=250.
            int size = Math.min(Math.max(width, height), 700);
            return mPicture + "?size=" + size / 2;
        }
    }

    @Override
    public String getDataId()
    {
        return mId;
    }

    @Override
    public int getDataType()
    {
        return 201;
    }
}
