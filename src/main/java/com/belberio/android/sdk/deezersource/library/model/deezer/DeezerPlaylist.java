/*
 * Maps a playlist object from the Deezer API JSON onto the Playlist interface. Gson fills the
 * fields, including a nested tracks object parsed as DeezerCharts. The total of that object's
 * paged track collection, when present, takes precedence over the nb_tracks field.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCharts;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * Internal representation of a playlist kept from the deezer api.
 */
public class DeezerPlaylist extends DeezerItem implements Playlist
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "title")
    private String mName;

    @SerializedName(value = "nb_tracks")
    private int mNbTracks;

    @SerializedName(value = "picture")
    private String mPicture;

    @SerializedName(value = "tracks")
    private DeezerCharts mTracks;

    public String getId()
    {
        return mId;
    }

    @Override
    public String getPlaylistName()
    {
        return mName;
    }

    @Override
    public int getPlaylistNbTrack()
    {
        // -1 marks that no nested track collection was parsed.
        int total = mTracks != null && mTracks.getTracks() != null
            ? mTracks.getTracks().getTotal() : -1;

        // A collection with total 12 yields 12 whatever nb_tracks says; without one, nb_tracks is
        // returned.
        return total == -1 ? mNbTracks : total;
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
            int size = Math.min(Math.max(width, height), 700);
            // Unlike albums and artists, the capped size is not halved: 400 by 300 gives
            // ?size=400, and 900 by 100 gives ?size=700.
            return mPicture + "?size=" + size;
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
        return 203;
    }
}
