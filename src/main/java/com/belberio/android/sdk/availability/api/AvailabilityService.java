/*
 * Declares the Retrofit endpoint that fetches each source's availability asynchronously, passing a
 * SourceAvailabilities object or an error to the callback.
 */
package com.belberio.android.sdk.availability.api;

import com.belberio.android.sdk.availability.model.SourceAvailabilities;

import retrofit.Callback;
import retrofit.http.GET;

public interface AvailabilityService {

    @GET("/v1/music/source/availabilities")
    public void fetchAvailabilities(Callback<SourceAvailabilities> callback);

}
