/*
 * Artists kept under the JSON key "data", with the path given at construction and a revision from
 * MetadataBase.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArtistList extends MetadataBase {

    @SerializedName("data")
    List<ArtistItem> artists;

    public ArtistList(String path) {
        this.path = path;
        this.artists = new ArrayList<>();
    }

    public List<ArtistItem> getArtists() {
        return artists;
    }
}
