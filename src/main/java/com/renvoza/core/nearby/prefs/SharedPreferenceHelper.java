/*
 * Stores Nearby settings in the app's default shared preferences: a granted flag, the playlist
 * name and the username. Setters write with commit, which saves synchronously and returns whether
 * the write succeeded. Getters fall back to defaults when a key was never written.
 */
package com.renvoza.core.nearby.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.b.a.ids.StringRes;

public class SharedPreferenceHelper {


    /**
     * The device manufacturer, read once when NearbyConfig loads, so the default DJ name differs
     * by device brand.
     */
    private static final String defaultUsername = NearbyConfig.deviceManufacturer;


    public static boolean setNearbyGranted(Context context, boolean nearbyGranted) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("SharedPreferenceHelper.SP_NEARBY_GRANTED", nearbyGranted);
        return edit.commit();
    }

    public static boolean setPlaylistName(Context context, String playlistName) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("SharedPreferenceHelper.SP_NEARBY_PLAYLIST_NAME", playlistName);
        return edit.commit();
    }

    public static boolean setUsername(Context context, String username) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("SharedPreferenceHelper.SP_NEARBY_USERNAME", username);
        return edit.commit();
    }

    public static boolean isNearbyGranted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SharedPreferenceHelper.SP_NEARBY_GRANTED", false);
    }

    public static String getPlaylistName(Context context) {
        // Falls back to a localized resource string, resolved on each call, when nothing was
        // saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SharedPreferenceHelper.SP_NEARBY_PLAYLIST_NAME", context.getResources().getString(StringRes.nearby_default_playlist_name));
    }

    public static String getUsername(Context context) {
        // A saved empty string is returned as is; the default applies only when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SharedPreferenceHelper.SP_NEARBY_USERNAME", defaultUsername);

    }
}
