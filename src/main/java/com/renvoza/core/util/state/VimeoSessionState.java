/*
 * Stores two values in a private SharedPreferences file: when the Vimeo connection prompt was last
 * postponed, and whether it should be shown at all. load reads both values, with defaults of 0 and
 * true. postponeConnectionDisplay and disableConnectionDisplay each load the state, change one
 * field and save both fields back. The constructor is protected, so outside this package and its
 * subclasses an instance comes only from load.
 */
package com.renvoza.core.util.state;

import android.content.Context;
import android.content.SharedPreferences;

public class VimeoSessionState {

    /**
     * Epoch milliseconds from System.currentTimeMillis; it stays 0 until the prompt is first
     * postponed.
     */
    protected long displayLaterTimestamp;
    /**
     * Defaults to true when nothing is stored; disableConnectionDisplay sets it to false and
     * nothing here sets it back.
     */
    protected boolean hasToDisplayConnection;

    /**
     * Constructor
     */
    protected VimeoSessionState(long displayLaterTimestamp, boolean hasToDisplayConnection) {
        this.displayLaterTimestamp = displayLaterTimestamp;
        this.hasToDisplayConnection = hasToDisplayConnection;
    }

    public long getDisplayLaterTimestamp() {
        return this.displayLaterTimestamp;
    }

    public boolean getHasToDisplayConnection() {
        return this.hasToDisplayConnection;
    }

    public static VimeoSessionState load(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app only.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_VIMEO_SESSION, 0);
        long displayLaterTimestamp = sp.getLong(PREFERENCES_KEY_TIMESTAMP_DISPLAY_LATER, 0);
        boolean hasToDisplayConnection =
                sp.getBoolean(PREFERENCES_KEY_HAS_TO_DISPLAY_CONNECTION, true);
        return new VimeoSessionState(displayLaterTimestamp, hasToDisplayConnection);
    }

    public static void postponeConnectionDisplay(Context context) {
        // Loading first keeps the stored hasToDisplayConnection, because save writes both fields.
        VimeoSessionState state = VimeoSessionState.load(context);
        state.displayLaterTimestamp = System.currentTimeMillis();
        VimeoSessionState.save(context, state);
    }

    public static void disableConnectionDisplay(Context context) {
        VimeoSessionState state = VimeoSessionState.load(context);
        state.hasToDisplayConnection = false;
        VimeoSessionState.save(context, state);
    }

    private static void save(Context context, VimeoSessionState session) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_VIMEO_SESSION, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(PREFERENCES_KEY_TIMESTAMP_DISPLAY_LATER,
                session.displayLaterTimestamp);
        editor.putBoolean(PREFERENCES_KEY_HAS_TO_DISPLAY_CONNECTION,
                session.hasToDisplayConnection);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * The file name and the two keys must stay unchanged, or values already stored will no longer
     * be found and load falls back to its defaults.
     */
    private static final String PREFERENCES_VIMEO_SESSION =
            "VimeoSession.PREFERENCES_VIMEO_SESSION";

    private static final String PREFERENCES_KEY_TIMESTAMP_DISPLAY_LATER =
            "VimeoSession.PREFERENCES_KEY_TIMESTAMP_DISPLAY_LATER";
    private static final String PREFERENCES_KEY_HAS_TO_DISPLAY_CONNECTION =
            "VimeoSession.PREFERENCES_KEY_HAS_TO_DISPLAY_CONNECTION";

}
