/*
 * Artist entry exposed through the Artist interface, with a name from Gson or ArtistBuilder and a
 * track count raised one at a time by incrementNbTrack. getDataType returns 801, between
 * TrackItem's 800 and AlbumItem's 802, and getCover yields null for every size.
 */
package com.belberio.android.sdk.drive.model.item;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Artist;

public class ArtistItem extends DataItem implements Artist {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("artistName")
    String artistName;
    @SerializedName("numberOfTrack")
    int numberOfTrack;

    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public int getArtistNbTrack() {
        return numberOfTrack;
    }

    @Override
    public int getDataType() {
        return 801;
    }

    @Override
    public String getCover(int w, int h) {
        return null;
    }

    public void incrementNbTrack() {
        numberOfTrack++;
    }
}
