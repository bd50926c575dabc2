/*
 * Artist record for the cache holding a name and a track count, serialized by Gson and exposed
 * through the Artist interface; its id is System.nanoTime() as text.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Artist;

public class ArtistItem extends BaseItem implements Artist {

    @SerializedName("artistName")
    String artistName;

    @SerializedName("numberOfTrack")
    int trackCount;

    public ArtistItem() {
        super();
        this.dataId = ""+System.nanoTime();
    }

    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public int getArtistNbTrack() {
        return trackCount;
    }

    @Override
    public int getDataType() {
        // Fixed type code for artists, distinct from the album (902) and track (900) codes in this
        // package.
        return 901;
    }

    @Override
    public String getCover(int width, int height) {
        return null;
    }

    public void incrementTrackCount() {
        trackCount++;
    }

    public void decrementTrackCount() {
        // Clamped at zero: decrementing 0 keeps 0.
        trackCount = Math.max(0, trackCount - 1);
    }

    public int getTrackCount() {
        return trackCount;
    }

}
