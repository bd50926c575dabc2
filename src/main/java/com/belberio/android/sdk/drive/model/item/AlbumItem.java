/*
 * Album entry exposed through the Album interface. Its names come from Gson or AlbumBuilder, its
 * track count starts at zero and grows through incrementNbTrack, and artistId is set separately
 * after construction. getDataType returns 802, next to 800 for TrackItem and 801 for ArtistItem.
 */
package com.belberio.android.sdk.drive.model.item;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Album;

public class AlbumItem extends DataItem implements Album {
    @SuppressWarnings("CanBeFinal")
    @SerializedName("albumName")
    String albumName;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("artistName")
    String artistName;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("artistId")
    private String artistId;
    @SerializedName("numberOfTrack")
    int numberOfTrack;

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
        return numberOfTrack;
    }

    @Override
    public int getDataType() {
        return 802;
    }

    @Override
    public String getCover(int w, int h) {
        return null;
    }

    /**
     * Adds one per call with no upper bound; three calls on a fresh builder-made item make
     * getAlbumNbTrack() return 3.
     */
    public void incrementNbTrack() {
        numberOfTrack++;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistId() {
        return artistId;
    }
}
