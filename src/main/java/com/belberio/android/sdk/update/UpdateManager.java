/*
 * Holds update state for one package, platform and type, and delivers the latest VersionInfo to
 * registered listeners. UpdateAppBuilder fills the package-private fields and then calls
 * loadState. loadState either rebuilds the version from preferences or falls through to
 * initialize, which replays a known version or starts one request. UpdateCallback writes lastCheck
 * and latestVersion back and calls saveState.
 */
package com.belberio.android.sdk.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import com.belberio.android.sdk.update.model.VersionInfo;
import com.belberio.android.sdk.update.model.VersionInfoBuilder;
import com.belberio.android.sdk.update.service.UpdateApiClient;

public class UpdateManager {

    String type, packageName, platform;
    long lastCheck;
    VersionInfo latestVersion;
    Context context;

    UpdateApiClient service;
    List<UpdateListener> listeners;
    /**
     * Set when a request starts, so initialize never sends a second one alongside it; a failed
     * request clears it.
     */
    boolean requesting;

    UpdateManager() {
        listeners = new ArrayList<>();
    }


    /**
     * Runs from build right after construction, before any listener can be registered, so the
     * listener loop here reaches none. Callers get the cached value by registering a listener and
     * calling initialize.
     */
    final void loadState() {
        SharedPreferences prefs = context.getSharedPreferences("UpdateApp.PREFERENCES", Context.MODE_PRIVATE);
        lastCheck = prefs.getLong("UpdateApp.KEY_LAST_CHECK", 0);
        String latestVersionStr = prefs.getString("UpdateApp.KEY_LATEST_VERSION", null);
        String minVersion = prefs.getString("UpdateApp.KEY_MIN_VERSION", null);
        try {
            // cached versions are used for one week after the last check
            if (System.currentTimeMillis() < lastCheck + 604800000L) {
                latestVersion = new VersionInfoBuilder()
                        .setLatestVersion(latestVersionStr)
                        .setMinVersion(minVersion)
                        .build();

                for (UpdateListener listener : listeners) {
                    listener.onUpdateAvailable(latestVersion);
                }
            } else {
                initialize();
            }
        } catch (IllegalArgumentException e) // missing cached version
        {
            latestVersion = null;
            // Clearing latestVersion makes initialize send a request instead of replaying a
            // cached value.
            initialize();
        }

    }

    /**
     * latestVersion must be non-null here; UpdateCallback sets it just before calling.
     */
    final void saveState() {
        SharedPreferences prefs = context.getSharedPreferences("UpdateApp.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("UpdateApp.KEY_LAST_CHECK", lastCheck);
        editor.putString("UpdateApp.KEY_MIN_VERSION", latestVersion.getMinVersion());
        editor.putString("UpdateApp.KEY_LATEST_VERSION", latestVersion.getCurrentVersion());
        editor.commit();
    }

    public void registerListener(UpdateListener listener) {
        // Duplicates are ignored, so each listener is notified at most once per delivery.
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void unregisterListener(UpdateListener listener) {
        if (listeners.contains(listener)) this.listeners.remove(listener);
    }

    /**
     * Either replays the known version synchronously to every listener, or, when none is known and
     * no request is pending, starts one asynchronous request whose callback notifies listeners
     * later.
     */
    public void initialize() {
        if (latestVersion != null) {
            for (UpdateListener listener : listeners) {
                listener.onUpdateAvailable(latestVersion);
            }
        } else if (!requesting) {
            requesting = true;
            service.getService().getCurrentVersion(platform, packageName, type, new UpdateCallback(this));
        }
    }

}
