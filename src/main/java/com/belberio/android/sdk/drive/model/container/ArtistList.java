/*
 * Gson maps the response's "data" array to artists, next to the driveId inherited from
 * DriveEntity. The list starts empty, so a missing key leaves it empty rather than null.
 */
package com.belberio.android.sdk.drive.model.container;

import com.belberio.android.sdk.drive.model.item.ArtistItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArtistList extends DriveEntity {
    @SuppressWarnings("CanBeFinal")
    @SerializedName("data")
    List<ArtistItem> artists = new ArrayList<>();

    public List<ArtistItem> getArtists() {
        return artists;
    }
}
