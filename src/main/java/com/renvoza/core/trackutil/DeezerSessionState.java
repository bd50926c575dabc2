/*
 * Persists two connection-display values in a private SharedPreferences file: when the display was
 * last put off and whether it should still appear. postponeConnectionDisplay and
 * disableConnectionDisplay each load, change one field and save, so every save rewrites both keys
 * and the untouched one keeps its stored value.
 */
package com.renvoza.core.trackutil;

import android.content.Context;
import android.content.SharedPreferences;

public class DeezerSessionState {
    protected long timestamp;
    protected boolean displayConnection;

    protected DeezerSessionState(long timestamp, boolean displayConnection) {
        this.timestamp = timestamp;
        this.displayConnection = displayConnection;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getDisplayConnection() {
        return displayConnection;
    }

    public static DeezerSessionState load(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("preferencesDeezerSession", Context.MODE_PRIVATE);
        // Missing keys read as timestamp 0 and displayConnection true.
        long timestamp = prefs.getLong("timestampDisplayLater", 0);
        boolean displayConnection = prefs.getBoolean("hasToDisplayConnection", true);
        return new DeezerSessionState(timestamp, displayConnection);
    }

    public static void postponeConnectionDisplay(Context context) {
        DeezerSessionState state = load(context);
        // Wall-clock milliseconds; the display flag keeps whatever load returned.
        state.timestamp = System.currentTimeMillis();
        save(context, state);
    }

    public static void disableConnectionDisplay(Context context) {
        DeezerSessionState state = load(context);
        state.displayConnection = false;
        save(context, state);

    }

    private static void save(Context context, DeezerSessionState state) {

        SharedPreferences prefs =
                context.getSharedPreferences("preferencesDeezerSession", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timestampDisplayLater", state.timestamp);
        editor.putBoolean("hasToDisplayConnection", state.displayConnection);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
}
