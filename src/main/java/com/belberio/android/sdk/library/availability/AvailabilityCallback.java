/*
 * Receives the result of the remote availability request that AvailabilityStore starts, copies
 * each source flag into the store's map under its integer source id, stamps the update time and
 * persists everything through the store. A failed request leaves the store's flags and timestamp
 * as they were, so a later refresh still sees the old timestamp.
 */
package com.belberio.android.sdk.library.availability;

import com.belberio.android.sdk.availability.model.SourceAvailabilities;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AvailabilityCallback implements Callback<SourceAvailabilities> {

    /**
     * Store whose package-private map and timestamp are written directly by success.
     */
    final AvailabilityStore store;

    AvailabilityCallback(AvailabilityStore store) {
        this.store = store;
    }

    /*
     * Stores the received availability of sources and saves it.
     */
    @Override
    public void success(SourceAvailabilities sourceAvailabilities, Response response) {
        store.availability.put(2, sourceAvailabilities.isDeezerAvailable());
        store.availability.put(8, sourceAvailabilities.isDropboxAvailable());
        store.availability.put(7, sourceAvailabilities.isGoogleDriveAvailable());
        store.availability.put(100, sourceAvailabilities.isLanAvailable());
        store.availability.put(1, sourceAvailabilities.isMixAvailable());
        store.availability.put(6, sourceAvailabilities.isMixCloudAvailable());
        store.availability.put(3, sourceAvailabilities.isSoundCloudAvailable());
        store.availability.put(5, sourceAvailabilities.isSpotifyAvailable());

        // Set before saving so the persisted timestamp marks this fetch; refresh measures its
        // one-week limit from this value.
        store.lastUpdate = System.currentTimeMillis();
        store.savePreferences();
    }

    @Override
    public void failure(RetrofitError error) {
        // Nothing to do.
    }
}
