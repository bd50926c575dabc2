/*
 * Fills a single ArtistItem with an artist name and a zero track count. build() returns that same
 * instance on every call rather than a copy.
 */
package com.belberio.android.sdk.drive.model.item;

/**
 * Builder for {@link com.belberio.android.sdk.drive.model.item.ArtistItem}
 */
public class ArtistBuilder {

    private ArtistItem artist = new ArtistItem();

    public ArtistBuilder() {
        artist.numberOfTrack = 0;
    }

    public ArtistBuilder withArtistName(String artistName) {
        artist.artistName = artistName;
        return this;
    }

    public ArtistItem build() {
        return artist;
    }
}
