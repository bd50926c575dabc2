/*
 * Gson maps the response's "data" array to albums. The list starts empty, so a response lacking
 * that key gives an empty list, not null.
 */
package com.belberio.android.sdk.drive.model.container;

import com.belberio.android.sdk.drive.model.item.AlbumItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumList extends DriveEntity {
    @SuppressWarnings("CanBeFinal")
    @SerializedName("data")
    List<AlbumItem> albums = new ArrayList<>();

    public List<AlbumItem> getAlbums() {
        return albums;
    }
}
