/*
 * Keeps the dismissed source names as one string set in private shared preferences, behind a
 * lazily created process-wide instance that every read and write goes through.
 */
package com.belberio.android.sdk.parse.ads.splash;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the ad sources the user dismissed, so that ad requests can ask for other sources.
 */
public final class DismissedSourcesTracker {

    private static DismissedSourcesTracker instance;

    private final SharedPreferences prefs;

    private DismissedSourcesTracker(Context context) {
        prefs = context.getSharedPreferences("DismissedSourcesTracker", Context.MODE_PRIVATE);
    }

    public static synchronized DismissedSourcesTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so an activity passed in is not held past its life.
            instance = new DismissedSourcesTracker(context.getApplicationContext());
        }
        return instance;
    }

    public List<String> getDismissedSources() {
        return new ArrayList<>(prefs.getStringSet("sources", new HashSet<String>()));
    }

    public void addDismissedSource(String source) {
        // Copied first, since the set getStringSet returns must not be modified; adding a name
        // already present changes nothing.
        Set<String> sources = new HashSet<>(prefs.getStringSet("sources", new HashSet<String>()));
        sources.add(source);
        prefs.edit().putStringSet("sources", sources).apply();
    }
}
