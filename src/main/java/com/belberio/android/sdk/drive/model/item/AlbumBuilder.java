/*
 * Fills a single AlbumItem with album and artist names through chained calls. build() hands back
 * that same instance every time, so with* calls made after build() still change the returned item.
 */
package com.belberio.android.sdk.drive.model.item;

/**
 * Builder to build a new instance of {@link com.belberio.android.sdk.drive.model.item.AlbumItem}.
 */
public class AlbumBuilder {
    private AlbumItem album = new AlbumItem();

    public AlbumBuilder() {
        album.numberOfTrack = 0;
    }

    public AlbumBuilder withAlbumName(String albumName) {
        album.albumName = albumName;
        return this;
    }

    public AlbumBuilder withArtistName(String artistName) {
        album.artistName = artistName;
        return this;
    }

    public AlbumItem build() {
        return album;
    }

}
