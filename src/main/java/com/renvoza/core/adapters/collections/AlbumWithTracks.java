/*
 * Pairs an album with its track list for ArtistAlbumsAdapter.addAlbumWithTracks. That method
 * copies the list before storing it, so later changes to this list do not reach the adapter.
 */
package com.renvoza.core.adapters.collections;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

public class AlbumWithTracks {

    protected Album album;
    protected List<Track> tracks;

    public AlbumWithTracks(Album album, List<Track> tracks) {
        this.album = album;
        this.tracks = tracks;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
