package com.belberio.android.sdk.soundcloudsource.library.api;

import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.RenvozaExplore;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The app backend's list of SoundCloud explore categories.
 */
public interface ExploreService {

    @GET("/v1/soundcloud/explore")
    void getCategories(Callback<RenvozaExplore> callback);
}
