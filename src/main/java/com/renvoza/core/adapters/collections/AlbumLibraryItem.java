/*
 * Wraps an Album with its track count text, which addAlbums formats once so rows can read artist,
 * title and count without further resource lookups.
 */
package com.renvoza.core.adapters.collections;

import com.sdk.android.djit.datamodels.Album;

public class AlbumLibraryItem {

    protected Album album;
    protected String trackCountText;

    public AlbumLibraryItem(Album album, String trackCountText) {
        this.album = album;
        this.trackCountText = trackCountText;
    }

    public String getArtistName() {
        return album.getAlbumArtist();
    }

    public String getAlbumTitle() {
        return album.getAlbumName();
    }

    public String getTrackCountText() {
        return trackCountText;
    }

    public Album getAlbum() {
        return album;
    }
}
