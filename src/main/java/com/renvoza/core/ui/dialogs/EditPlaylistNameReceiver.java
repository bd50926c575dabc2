package com.renvoza.core.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * {@link BroadcastReceiver} that calls {@link #onPlaylistNameEdited(long, String)} when a playlist was renamed.
 */
public class EditPlaylistNameReceiver extends BroadcastReceiver {

    // region Constants
    private static final String ACTION_PLAYLIST_NAME_EDITED = "EditPlaylistNameDialogReceiver.Action.ACTION_PLAYLIST_NAME_EDITED";
    /**
     * Extras are read back in onReceive with these same keys.
     */
    private static final String EXTRA_PLAYLIST_ID = "EditPlaylistNameDialogReceiver.Extra.EXTRA_PLAYLIST_ID";
    private static final String EXTRA_PLAYLIST_NEW_NAME = "EditPlaylistNameDialogReceiver.Extra.EXTRA_PLAYLIST_NEW_NAME";
    /**
     * One filter instance is shared by every registration.
     */
    private static final IntentFilter intentFilter = new IntentFilter(ACTION_PLAYLIST_NAME_EDITED);
    // endregion

    // region Interface
    public static void register(Context context, EditPlaylistNameReceiver receiver) {
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        if (receiver == null) throw new IllegalArgumentException("Callback must not be null");
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context, EditPlaylistNameReceiver receiver) {
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        if (receiver == null) throw new IllegalArgumentException("Callback must not be null.");
        // Pass the same instance that was registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Both the playlist id and the new name travel as extras of a single local broadcast.
     */
    public static void sendPlaylistRenamed(Context context, long playlistId, String newPlaylistName) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PLAYLIST_NAME_EDITED).
                putExtra(EXTRA_PLAYLIST_ID, playlistId).
                putExtra(EXTRA_PLAYLIST_NEW_NAME, newPlaylistName));
    }
    // endregion

    // region BroadcastReceiver methods
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a null intent, are ignored.
        if (intent != null && ACTION_PLAYLIST_NAME_EDITED.equals(intent.getAction())) {
            // A missing id yields 0 and a missing name yields null.
            onPlaylistNameEdited(intent.getLongExtra(EXTRA_PLAYLIST_ID, 0), intent.getStringExtra(EXTRA_PLAYLIST_NEW_NAME));
        }
    }
    // endregion

    // region Listener methods

    /**
     * Called when a renaming is received on this {@link EditPlaylistNameReceiver}.
     * @param oldPlaylistId the id of the renamed playlist.
     * @param newPlaylistName the renamed playlist's name.
     */
    protected void onPlaylistNameEdited(long oldPlaylistId, String newPlaylistName) {
        // Override to handle callback
    }
    // endregion
}
