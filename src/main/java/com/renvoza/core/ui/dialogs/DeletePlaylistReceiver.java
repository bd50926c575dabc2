/*
 * Carries playlist-deleted events inside the app through LocalBroadcastManager:
 * sendPlaylistDeleted broadcasts an intent with the id as a long extra, and a subclass that
 * overrides onPlaylistDeleted receives it once registered through register(), until unregister()
 * is called with the same instance. register and sendPlaylistDeleted use the same action string,
 * so only these intents reach the receiver.
 */
package com.renvoza.core.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * {@link BroadcastReceiver} that calls the callback {@link #onPlaylistDeleted(long)} when receiving an intent with
 * {@link #ACTION_PLAYLIST_DELETED}.
 * Playlist id will be in the {@link #EXTRA_PLAYLIST_ID} extra.
 */
public class DeletePlaylistReceiver extends BroadcastReceiver {

    // region Constants
    private static final String ACTION_PLAYLIST_DELETED = "DeletePlaylistDialogListener.Action.ACTION_PLAYLIST_DELETED";
    private static final String EXTRA_PLAYLIST_ID = "DeletePlaylistDialogListener.Extra.EXTRA_PLAYLIST_ID";
    /**
     * One shared filter instance serves every registered receiver, since it matches only the fixed
     * action.
     */
    private static final IntentFilter intentFilter = new IntentFilter(ACTION_PLAYLIST_DELETED);
    // endregion

    // region Interface
    public static void register(Context context, DeletePlaylistReceiver receiver) {
        // Both arguments are checked first, so a null fails here with IllegalArgumentException
        // before anything is registered.
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        if (receiver == null) throw new IllegalArgumentException("Callback must not be null");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context, DeletePlaylistReceiver receiver) {
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        if (receiver == null) throw new IllegalArgumentException("Callback must not be null.");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendPlaylistDeleted(Context context, long playlistId) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PLAYLIST_DELETED).putExtra(EXTRA_PLAYLIST_ID, playlistId));
    }
    // endregion

    // region BroadcastReceiver methods
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_PLAYLIST_DELETED.equals(intent.getAction())) {
            // A missing id extra arrives as 0, so an intent with this action but no id extra calls
            // onPlaylistDeleted(0).
            onPlaylistDeleted(intent.getLongExtra(EXTRA_PLAYLIST_ID, 0));
        }
    }
    // endregion

    // region Listener methods
    protected void onPlaylistDeleted(long playlistId) {
        // Override to handle event
    }
    // endregion
}
