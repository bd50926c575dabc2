/*
 * Declares the Retrofit call that fetches one page of an explore category's tracks. SoundcloudApi
 * builds it on the address given to setBaseUrl, so the service is null before that call, and the
 * parsed page arrives on the callback.
 */
package com.belberio.android.sdk.soundcloudsource.library.api;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection.SoundcloudExploreCollection;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The tracks of an explore category, paged by offset and limit.
 */
public interface SearchService {

    @GET("/explore/{category}")
    void getTracksForQuery(@Path("category") String category, @Query("offset") int offset, @Query("limit") int limit,
                           Callback<SoundcloudExploreCollection<SoundcloudTrack>> callback);
}
