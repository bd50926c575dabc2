/*
 * Albums kept under the JSON key "data", with the path given at construction and a revision from
 * MetadataBase.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumList extends MetadataBase {

    @SerializedName("data")
    List<AlbumItem> albums;

    public AlbumList(String path) {
        this.path = path;
        albums = new ArrayList<>();
    }

    public List<AlbumItem> getAlbums() {
        return albums;
    }

}
