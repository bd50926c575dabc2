/*
 * Fills a new AlbumItem field by field, and build checks that the name, artist and a nonzero track
 * count were set; the artist id is optional.
 */
package com.belberio.android.sdk.cache.model;

public class AlbumBuilder {

    private AlbumItem album;

    public AlbumBuilder() {
        album = new AlbumItem();
    }

    public AlbumBuilder withAlbumName(String name) {
        this.album.albumName = name;
        return this;
    }

    public AlbumBuilder withArtistName(String artistName) {
        this.album.artistName = artistName;
        return this;
    }

    public AlbumBuilder withArtistId(String artistId) {
        this.album.artistId = artistId;
        return this;
    }

    public AlbumBuilder withTrackCount(int nbTracks) {
        this.album.trackCount = nbTracks;
        return this;
    }

    public AlbumItem build() {
        if (album.albumName == null || album.artistName == null || album.trackCount == 0) {
            throw new IllegalArgumentException("album name, artist name and number of track should be set");
        }
        // Returns the same instance on every call, so later with calls still change an item
        // already built.
        return album;
    }

}
