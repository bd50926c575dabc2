package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A cursor-paged list: its entries and the address of the next page (null on the last one).
 */
public class SoundcloudCollection<T> {

    @SerializedName("collection")
    private List<SoundcloudCollectionItem<T>> list;

    @SerializedName("next_href")
    private String next;

    public List<SoundcloudCollectionItem<T>> getList() {
        return list;
    }

    public String getNext() {
        return next;
    }
}
