/*
 * Applies an explore response to the API client: on success, the base URL carried by the
 * RenvozaExplore is set on library.soundcloudApi together with the library's log level.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.RenvozaExplore;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for explore requests.
 */
class ExploreCallback implements Callback<RenvozaExplore> {

    private final SoundcloudLibrary library;

    ExploreCallback(SoundcloudLibrary library) {
        this.library = library;
    }

    @Override
    public void success(RenvozaExplore renvozaExplore, Response response) {
        handleExplore(renvozaExplore, response);
    }

    public void handleExplore(RenvozaExplore renvozaExplore, Response response) {
        library.soundcloudApi.setBaseUrl(renvozaExplore.getBaseUrl(), library.logLevel);
    }

    /**
     * A failed explore request leaves the API base URL as it was.
     */
    @Override
    public void failure(RetrofitError error) {
    }
}
