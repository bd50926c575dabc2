package com.belberio.android.sdk.metadata.musicbrainz.service.api;

import com.belberio.android.sdk.musicbrainz.model.ReleaseSearchResult;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The MusicBrainz web service (version 2) calls used to find the release of an album.
 */
public interface MusicBrainzApi {

    /**
     * Lucene query such as: release:"Album" AND artist:"Artist".
     */
    @GET("/ws/2/release/")
    ReleaseSearchResult searchReleases(@Query("query") String query, @Query("limit") Integer limit);
}
