/*
 * Tracks kept under the JSON key "data", with the path given at construction and a revision from
 * MetadataBase.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackList extends MetadataBase {

    @SerializedName("data")
    List<TrackItem> tracks;

    public TrackList(String path) {
        this.path = path;
        this.tracks = new ArrayList<>();
    }

    public List<TrackItem> getTracks() {
        return tracks;
    }
}
