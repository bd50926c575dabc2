/*
 * Receives the version request's result for one UpdateManager. On success it stamps lastCheck with
 * the current time, stores and persists the version, then notifies each registered listener.
 */
package com.belberio.android.sdk.update;

import com.belberio.android.sdk.update.model.VersionInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UpdateCallback implements Callback<VersionInfo> {

    final UpdateManager manager;

    UpdateCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void success(VersionInfo version, Response response) {
        handleSuccess(version, response);
    }

    /**
     * On failure, lastCheck and the cached version stay unchanged, and a later initialize asks
     * again.
     */
    @Override
    public void failure(RetrofitError error) {
        manager.requesting = false;
    }

    /**
     * requesting stays true after success, but latestVersion is now set, so initialize replays it
     * instead of sending another request.
     */
    public void handleSuccess(VersionInfo version, Response response) {
        manager.lastCheck = System.currentTimeMillis();
        manager.latestVersion = version;
        manager.saveState();

        for (UpdateListener listener : manager.listeners) {
            listener.onUpdateAvailable(manager.latestVersion);
        }
    }

}
