/*
 * Gson maps the "data" array to TrackItem objects, next to the inherited driveId. The list starts
 * empty, so a response lacking "data" gives an empty list.
 */
package com.belberio.android.sdk.drive.model.container;

import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackList extends DriveEntity {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("data")
    List<TrackItem> tracks = new ArrayList<>();

    public List<TrackItem> getTracks() {
        return tracks;
    }
}
