/*
 * Keeps a map of availability flags keyed by integer source id, backed by shared preferences and
 * updated from a remote service. AvailabilityStoreBuilder sets the context and options, then
 * refresh loads the saved flags. When auto refresh is on and the saved timestamp is more than a
 * week off, refresh starts an asynchronous fetch; its callback writes the map and calls
 * savePreferences. Each save also forwards the flag under key 100 to the network preferences.
 */
package com.belberio.android.sdk.library.availability;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.belberio.android.sdk.availability.api.AvailabilityServiceProvider;
import com.belberio.android.sdk.networkaudio.NetworkPreferencesBuilder;

import retrofit.RestAdapter;

public class AvailabilityStore {

    /**
     * Application context set by AvailabilityStoreBuilder; every preference access goes through
     * it, so it must be set before refresh or savePreferences run.
     */
    Context context;
    /**
     * Milliseconds since the epoch of the last successful fetch; 0 when nothing has been saved
     * yet.
     */
    long lastUpdate;
    boolean autoRefresh;
    RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
    /**
     * Every key read in savePreferences is put in the constructor, so get finds an entry for each
     * of them.
     */
    SparseArray<Boolean> availability = new SparseArray<Boolean>();

    AvailabilityStore() {
        // default values, keyed by source id
        availability.put(0, true);
        availability.put(2, false);
        availability.put(8, false);
        availability.put(7, false);
        availability.put(100, false);
        availability.put(1, false);
        availability.put(6, false);
        availability.put(3, false);
        availability.put(5, false);
        // Keys 0 and 10 are never loaded, saved or fetched, so they stay true for the life of the
        // store.
        availability.put(10, true);
    }

    final void refresh() {
        // Loading first means the map reflects the saved flags even when no fetch follows.
        this.loadPreferences();
        // refetch when the stored values are older than one week
        if (autoRefresh && Math.abs(lastUpdate - System.currentTimeMillis()) > 604800000L) {
            // Example: with nothing saved, lastUpdate is 0, so the difference equals the current
            // time, far above one week, and a fetch starts. Math.abs also triggers a fetch when
            // the saved time lies more than a week ahead of the clock.
            this.fetchAvailability();
        }
    }

    private void loadPreferences() {
        // Missing keys read as false and a missing timestamp as 0, so on first use every fetched
        // source is unavailable until a fetch succeeds.
        SharedPreferences prefs = context.getSharedPreferences("com.belberio.android.sdk.multisourcelib.settings.SourceAvailabilities.PREFERENCES_LIBRARY", Context.MODE_PRIVATE);
        lastUpdate = prefs.getLong("lastUpdateTimestamp", 0L);
        availability.put(2, prefs.getBoolean("deezerAvailability", false));
        availability.put(8, prefs.getBoolean("dropboxAvailability", false));
        availability.put(7, prefs.getBoolean("googleDriveAvailability", false));
        availability.put(100, prefs.getBoolean("lanAvailability", false));
        availability.put(1, prefs.getBoolean("mixAvailability", false));
        availability.put(6, prefs.getBoolean("mixcloudAvailability", false));
        availability.put(3, prefs.getBoolean("soundcloudAvailability", false));
        availability.put(5, prefs.getBoolean("spotifyAvailability", false));
    }

    final void savePreferences() {
        // Uses the same preference file and key names as loadPreferences; the two must stay in
        // step or saved flags are not found on the next load.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.belberio.android.sdk.multisourcelib.settings.SourceAvailabilities.PREFERENCES_LIBRARY", Context.MODE_PRIVATE).edit();
        editor.putBoolean("deezerAvailability", availability.get(2));
        editor.putBoolean("dropboxAvailability", availability.get(8));
        editor.putBoolean("googleDriveAvailability", availability.get(7));
        editor.putBoolean("lanAvailability", availability.get(100));
        editor.putBoolean("mixAvailability", availability.get(1));
        editor.putBoolean("mixcloudAvailability", availability.get(6));
        editor.putBoolean("soundcloudAvailability", availability.get(3));
        editor.putBoolean("spotifyAvailability", availability.get(5));
        editor.putLong("lastUpdateTimestamp", lastUpdate);
        // commit writes synchronously, and its result is ignored.
        editor.commit();
        // Pushes the flag stored under key 100 into the network preferences on every save,
        // including saves made after a successful fetch.
        new NetworkPreferencesBuilder().setContext(context).build().setAvailable(availability.get(100));
    }

    private void fetchAvailability() {
        // The request is asynchronous, so refresh returns before the callback updates the map.
        new AvailabilityServiceProvider(logLevel).getService().fetchAvailabilities(new AvailabilityCallback(this));
    }
}
