/*
 * Carries deck loading events as local broadcasts from the static notify methods to every
 * registered PlaybackNotifier. Its onReceive unpacks the extras into onTrackLoading or
 * onTrackLoaded. Deck ids are 0 for deck A and 1 for deck B. Separately, a preference flag records
 * an automix request so that it lasts until the deck screen reads it. A screen hears nothing until
 * register is called, and must call unregister with the same instance when it goes away.
 */
package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the screens that a deck starts loading a track and which track it loaded. A screen extends
 * it, overrides the callbacks it needs, and registers while it is shown.
 */
public class PlaybackNotifier extends BroadcastReceiver {

    private static final String ACTION_LOADING = "PlaybackNotifier.ACTION_LOADING";
    private static final String ACTION_LOADED = "PlaybackNotifier.ACTION_LOADED";
    /**
     * Key in the private PlaybackNotifier preferences file, not a broadcast action.
     */
    private static final String PREF_AUTOMIX_REQUESTED = "PlaybackNotifier.AUTOMIX_REQUESTED";

    protected final Context context;

    public PlaybackNotifier(Context context) {
        // The field holds the application context, so register and unregister reach the same
        // app-wide LocalBroadcastManager whatever context a screen passes.
        this.context = context.getApplicationContext();
    }

    public static void register(PlaybackNotifier receiver) {
        IntentFilter filter = new IntentFilter(ACTION_LOADING);
        filter.addAction(ACTION_LOADED);
        LocalBroadcastManager.getInstance(receiver.context).registerReceiver(receiver, filter);
    }

    public static void unregister(PlaybackNotifier receiver) {
        LocalBroadcastManager.getInstance(receiver.context).unregisterReceiver(receiver);
    }

    public static void notifyLoadingStarted(Context context, int deckId) {
        send(context, new Intent(ACTION_LOADING).putExtra("deck", deckId));
    }

    public static void notifyDeckATrack(Context context, String title, String artist, String coverUrl,
            double duration, String dataId, boolean playing, boolean offline) {
        notifyTrack(context, 0, title, artist, coverUrl, duration, dataId, playing, offline);
    }

    public static void notifyDeckBTrack(Context context, String title, String artist, String coverUrl,
            double duration, String dataId, boolean playing, boolean offline) {
        notifyTrack(context, 1, title, artist, coverUrl, duration, dataId, playing, offline);
    }

    private static void notifyTrack(Context context, int deckId, String title, String artist, String coverUrl,
            double duration, String dataId, boolean playing, boolean offline) {
        // Each value travels as an extra. onReceive reads them back under the same keys, with 0,
        // false or null when one is missing.
        send(context, new Intent(ACTION_LOADED).putExtra("deck", deckId).putExtra("title", title)
                .putExtra("artist", artist).putExtra("cover", coverUrl).putExtra("duration", duration)
                .putExtra("id", dataId).putExtra("playing", playing).putExtra("offline", offline));
    }

    /** Marks that the user asked for automix from the library; the deck screen reads it on return. */
    public static void setAutomixRequested(Context context, boolean requested) {
        prefs(context).edit().putBoolean(PREF_AUTOMIX_REQUESTED, requested).apply();
    }

    public static boolean isAutomixRequested(Context context) {
        // False until setAutomixRequested(true) is called. The flag stays stored, across restarts
        // too, until it is written false again.
        return prefs(context).getBoolean(PREF_AUTOMIX_REQUESTED, false);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PlaybackNotifier", Context.MODE_PRIVATE);
    }

    private static void send(Context context, Intent intent) {
        // At once: the deck loads a file already on the device right after it announces the track.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcastSync(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing deck extra defaults to 0, deck A.
        int deckId = intent.getIntExtra("deck", 0);
        if (ACTION_LOADING.equals(intent.getAction())) {
            onTrackLoading(deckId);
        } else {
            // Any action other than loading is taken as loaded; only the two actions in the
            // registered filter reach this method.
            onTrackLoaded(deckId, intent.getStringExtra("title"), intent.getStringExtra("artist"),
                    intent.getStringExtra("cover"), intent.getDoubleExtra("duration", 0),
                    intent.getStringExtra("id"), intent.getBooleanExtra("playing", false),
                    intent.getBooleanExtra("offline", false));
        }
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public void onTrackLoading(int deckId) {
    }

    public void onTrackLoaded(int deckId, String title, String artist, String coverUrl, double duration,
            String dataId, boolean playing, boolean offline) {
    }
}
