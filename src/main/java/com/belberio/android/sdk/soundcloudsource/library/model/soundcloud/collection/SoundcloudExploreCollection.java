package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an explore category's tracks and the address of the next page.
 */
public class SoundcloudExploreCollection<T> {

    @SerializedName("tracks")
    private List<T> tracks;

    @SerializedName("next_href")
    private String next;

    public List<T> getTracks() {
        return tracks;
    }

    public String getNext() {
        return next;
    }
}
