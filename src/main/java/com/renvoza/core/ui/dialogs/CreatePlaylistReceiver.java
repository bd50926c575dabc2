/*
 * Signals, through LocalBroadcastManager within the app's process, that a playlist was created.
 * Code calls sendPlaylistCreated, and instances registered with registerReceiver get onReceive,
 * which calls onPlaylistCreated for the matching action. Subclasses override that empty hook, and
 * each receiver must be unregistered with unregisterReceiver. The static methods throw
 * IllegalArgumentException on null arguments.
 */
package com.renvoza.core.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class CreatePlaylistReceiver extends BroadcastReceiver {

    //region Static
    private static final String ACTION_PLAYLIST_CREATED =
            "CreatePlaylistDialogReceiver.Action.ACTION_PLAYLIST_CREATED";

    /**
     * One filter shared by every registration.
     */
    private static final IntentFilter playlistCreatedFilter =
            new IntentFilter(ACTION_PLAYLIST_CREATED);

    public static void registerReceiver(
            Context context, CreatePlaylistReceiver receiver) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (receiver == null) {
            throw new IllegalArgumentException("Callback must not be null");
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(
                receiver,
                CreatePlaylistReceiver.playlistCreatedFilter
        );
    }

    public static void unregisterReceiver(
            Context context, CreatePlaylistReceiver receiver) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (receiver == null) {
            throw new IllegalArgumentException("Callback must not be null");
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
                receiver
        );
    }

    public static void sendPlaylistCreated(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must no be null.");
        }

        Intent intent = new Intent(ACTION_PLAYLIST_CREATED);

        // LocalBroadcastManager.sendBroadcast queues the intent, so receivers run later on the
        // main thread rather than inside this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    //endregion

    // region Override

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registration already filters by action; the check also guards against a null intent.
        if (intent != null && ACTION_PLAYLIST_CREATED.equals(intent.getAction())) {
            onPlaylistCreated();
        }
    }
    //endregion

    // region Overridable

    protected void onPlaylistCreated() {

    }
    //endregion
}
