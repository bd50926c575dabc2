/*
 * Album record for the cache, serialized by Gson under the given JSON names and exposed through
 * the Album interface. Its track count is kept current by the increment and decrement methods.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Album;

public class AlbumItem extends BaseItem implements Album {

    @SerializedName("albumName")
    String albumName;

    @SerializedName("artistName")
    String artistName;

    @SerializedName("numberOfTrack")
    int trackCount;

    @SerializedName("artistId")
    String artistId;

    public AlbumItem() {
        super();
        // The id is System.nanoTime() written as a decimal string.
        this.dataId = ""+System.nanoTime();
    }

    @Override
    public String getAlbumName() {
        return albumName;
    }

    @Override
    public String getAlbumArtist() {
        return artistName;
    }

    @Override
    public int getAlbumNbTrack() {
        return trackCount;
    }

    @Override
    public int getDataType() {
        // Fixed type code for albums, distinct from the artist (901) and track (900) codes in this
        // package.
        return 902;
    }

    @Override
    public String getCover(int width, int height) {
        return null;
    }

    public void incrementTrackCount() {
        trackCount++;
    }

    public void decrementTrackCount() {
        // Clamped at zero, so decrementing a count of 0 leaves 0 rather than -1.
        trackCount = Math.max(0, trackCount - 1);
    }
}
