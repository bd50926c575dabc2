package com.belberio.android.sdk.soundcloudsource.library.model.renvoza;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The explore list of the app's backend: the address of the explore API, the trending category
 * and the other categories.
 */
public class RenvozaExplore {

    @SerializedName("base_url")
    private String baseUrl;

    @SerializedName("trending")
    private SoundcloudExploreCategory trendingCategory;

    @SerializedName("categories")
    private List<SoundcloudExploreCategory> categories;

    public String getBaseUrl() {
        return baseUrl;
    }

    public SoundcloudExploreCategory getTrendingCategory() {
        return trendingCategory;
    }

    public List<SoundcloudExploreCategory> getCategories() {
        return categories;
    }
}
