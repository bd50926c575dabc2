package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a cursor-paged list, wrapping the item it is about.
 */
public class SoundcloudCollectionItem<T> {

    @SerializedName("origin")
    private T item;

    public T getItem() {
        return item;
    }
}
