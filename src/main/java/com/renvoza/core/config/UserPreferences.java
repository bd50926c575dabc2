/*
 * Reads and writes boolean user flags in the app's default SharedPreferences, with one getter and
 * setter pair per flag under a fixed string key. Setters write through commit, so they block until
 * the write lands and return whether it succeeded. Getters return false for a key that was never
 * written. UserTags reads these flags to build its tags, and the config listeners write the
 * premium flag.
 */
package com.renvoza.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserPreferences {

    /**
     * Stored under the same key that isDeezerConnected reads, so the two strings must change
     * together.
     */
    public static boolean setDeezerConnected(Context context, boolean connected) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_6", connected);
        return prefEditor.commit();
    }

    /**
     * Called by DeezerUserCallback, DeezerLibraryListener and UserTags.getFeatures; each call
     * overwrites the value from the previous one.
     */
    public static boolean setDeezerPremium(Context context, boolean premium) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_5", premium);
        return prefEditor.commit();
    }

    /**
     * The four newsletter flags use four distinct keys; if two flags shared a key, their getters
     * would return the same value.
     */
    public static boolean setNewsletterAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_1", accepted);
        return prefEditor.commit();
    }

    public static boolean setNewsletterEmailAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_2", accepted);
        return prefEditor.commit();
    }

    public static boolean setNewsletterFacebookAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_3", accepted);
        return prefEditor.commit();
    }


    public static boolean setNewsletterGooglePlusAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.KEY_4", accepted);
        return prefEditor.commit();
    }

    /**
     * Returns false both when the flag was stored as false and when it was never stored.
     */
    public static boolean isDeezerConnected(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_6", false);
    }

    /**
     * UserTags.getFeatures reads this just after possibly writing it, so the value may be fresh or
     * may come from an earlier call or callback.
     */
    public static boolean isDeezerPremium(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_5", false);
    }

    public static boolean isNewsletterAccepted(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_1", false);
    }

    public static boolean isNewsletterEmailAccepted(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_2", false);
    }

    public static boolean isNewsletterFacebookAccepted(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_3", false);
    }


    public static boolean isNewsletterGooglePlusAccepted(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.KEY_4", false);
    }

    /**
     * Uses its own descriptive key rather than a numbered one, and isMixShared must read the same
     * string.
     */
    public static boolean setMixShared(Context context, boolean shared) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("SharedPreferences.Key.HasSharedMix", shared);
        return prefEditor.commit();
    }

    /**
     * Read by UserTags.getFeatures to decide whether to add the has-shared tag.
     */
    public static boolean isMixShared(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("SharedPreferences.Key.HasSharedMix", false);
    }
}
