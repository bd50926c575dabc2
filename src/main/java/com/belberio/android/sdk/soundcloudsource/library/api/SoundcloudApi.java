/*
 * Builds the Retrofit services of the SoundCloud source, each on its own RestAdapter with its own
 * OkHttp client. Every address passes through Endpoints.url, so the endpoints.base system property
 * can redirect all of them. The API and explore services exist from construction, while each
 * setBaseUrl call builds or drops the search service.
 */
package com.belberio.android.sdk.soundcloudsource.library.api;

import com.belberio.android.sdk.util.Endpoints;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The Retrofit services of the SoundCloud source: the SoundCloud API, the app's explore list, and
 * the explore search, whose address comes with the explore list (null until setBaseUrl).
 */
public class SoundcloudApi {

    private SoundcloudService apiService;
    private ExploreService exploreService;
    private SearchService searchService;

    public SoundcloudApi(RestAdapter.LogLevel logLevel) {
        apiService = build("https://api.soundcloud.com/", logLevel).create(SoundcloudService.class);
        exploreService = build("https://explore.mixapp.example/", logLevel).create(ExploreService.class);
    }

    public void setBaseUrl(String baseUrl, RestAdapter.LogLevel logLevel) {
        // A null address sets the search service back to null, so callers of getSearchService must
        // check for null after any setBaseUrl call.
        searchService = baseUrl == null ? null : build(baseUrl, logLevel).create(SearchService.class);
    }

    private static RestAdapter build(String url, RestAdapter.LogLevel logLevel) {
        return new RestAdapter.Builder()
                .setLogLevel(logLevel)
                .setEndpoint(Endpoints.url(url))
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    public SoundcloudService getApiService() {
        return apiService;
    }

    public ExploreService getExploreService() {
        return exploreService;
    }

    public SearchService getSearchService() {
        return searchService;
    }
}
