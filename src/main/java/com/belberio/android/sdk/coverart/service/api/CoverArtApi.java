/*
 * Retrofit interface mapping getCoverArt to a GET of /{type}/{id}, with the reply turned into
 * CoverArtImages by the adapter's converter.
 */
package com.belberio.android.sdk.coverart.service.api;

import com.belberio.android.sdk.coverart.model.CoverArtImages;

import retrofit.http.GET;
import retrofit.http.Path;

public interface CoverArtApi {

    @GET("/{type}/{id}")
    CoverArtImages getCoverArt(
        @Path("type") String type,
        @Path("id") String id
    );

}
