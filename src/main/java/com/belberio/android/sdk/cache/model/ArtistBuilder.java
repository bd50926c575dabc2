/*
 * Fills a new ArtistItem, and build rejects a missing name or a zero track count with
 * IllegalArgumentException; build returns the same instance on every call.
 */
package com.belberio.android.sdk.cache.model;

public class ArtistBuilder {
    private ArtistItem artist;

    public ArtistBuilder() {
        artist = new ArtistItem();
    }

    public ArtistBuilder withArtistName(String name) {
        this.artist.artistName = name;
        return this;
    }

    public ArtistBuilder withTrackCount(int nbTracks) {
        this.artist.trackCount = nbTracks;
        return this;
    }

    public ArtistItem build() {
        if (artist.artistName == null || artist.trackCount == 0) {
            throw new IllegalArgumentException("artist name and number of track should be set");
        }
        return artist;
    }
}
