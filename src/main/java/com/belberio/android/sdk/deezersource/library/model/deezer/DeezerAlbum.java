/*
 * Maps an album object from the Deezer API JSON onto the Album interface, with Gson filling each
 * private field from the key named in its annotation. The artist and the nested tracks are parsed
 * into DeezerArtist and DeezerCharts objects, and getAlbumArtist reads the name through the nested
 * artist.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Album;

/**
 * Internal representation of an album kept from the deezer api.
 */
public class DeezerAlbum extends DeezerItem implements Album
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "title")
    private String mName;

    @SerializedName(value = "artist")
    private DeezerArtist mArtist;

    @SerializedName(value = "nb_tracks")
    private int mNbTracks;

    @SerializedName(value = "cover")
    private String mCover;

    @SerializedName(value = "tracks")
    private DeezerCharts mTracks;

    public String getId()
    {
        return mId;
    }

    @Override
    public String getAlbumName()
    {
        return mName;
    }

    @Override
    public String getAlbumArtist()
    {
        // Returns null when the JSON carried no artist object, so callers must allow for a missing
        // artist name.
        return mArtist != null ? mArtist.getArtistName() : null;
    }

    @Override
    public int getAlbumNbTrack()
    {
        return mNbTracks;
    }

    @Override
    public String getCover(int width, int height)
    {
        // Width and height both zero ask for the cover URL exactly as parsed, with no size query.
        if (width == 0 && height == 0)
        {
            return mCover;
        }
        else
        {
            // Otherwise the larger side is capped at 700 and then halved: 400 by 300 gives
            // ?size=200, and 1000 by 800 gives ?size=350.
            int size = Math.min(Math.max(width, height), 700);
            return mCover + "?size=" + size / 2;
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
        // The value differs from the one each other Deezer model here returns.
        return 202;
    }
}
