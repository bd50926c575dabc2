/*
 * Holds up to four paged collections that Gson parses from the tracks, albums, artists and
 * playlists keys of a Deezer API response. Albums and playlists reuse it for their nested tracks
 * key, and DeezerPlaylist reads only the track collection's total. A key absent from the JSON
 * leaves its getter returning null.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerItem;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.google.gson.annotations.SerializedName;

public class DeezerCharts extends DeezerItem
{
    /**
     * Gson uses each field's declared type argument, so entries under data are parsed as
     * DeezerTrack, DeezerAlbum, DeezerArtist or DeezerPlaylist according to the field.
     */
    @SerializedName(value = "tracks")
    private DeezerCollection<DeezerTrack> mTracks;

    @SerializedName(value = "albums")
    private DeezerCollection<DeezerAlbum> mAlbums;

    @SerializedName(value = "artists")
    private DeezerCollection<DeezerArtist> mArtists;

    @SerializedName(value = "playlists")
    private DeezerCollection<DeezerPlaylist> mPlaylists;

    public DeezerCollection<DeezerTrack> getTracks()
    {
        return mTracks;
    }

    public DeezerCollection<DeezerAlbum> getAlbums()
    {
        return mAlbums;
    }

    public DeezerCollection<DeezerArtist> getArtists()
    {
        return mArtists;
    }

    public DeezerCollection<DeezerPlaylist> getPlaylists()
    {
        return mPlaylists;
    }
}
