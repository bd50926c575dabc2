package com.renvoza.core.ui.dialogs;

import android.content.Context;
import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.playlist.PlaylistSource;

public final class PlaylistCreator {

    //region Public
    public static void createPlaylist(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        // Create the playlist
        SourceManager sourceManager = SourceManager.getInstance();
        // The cast assumes the source for the current state's source id is a PlaylistSource. Any
        // other source type throws ClassCastException.
        PlaylistSource playlistService = (PlaylistSource)
                sourceManager.getSource(sourceManager.getState().getSourceId());
        // Name and content come from the shared source state, which must be filled first. The
        // broadcast and toast run only after this call returns.
        playlistService.createPlaylist(
                sourceManager.getState().getPlaylistName(),
                sourceManager.getState().getTracks());

        // Send broadcast
        CreatePlaylistReceiver.sendPlaylistCreated(context);

        // Toast
        Toast.makeText(
                context,
                String.format(
                        context.getString(StringRes.dialog_create_new_playlist_created),
                        sourceManager.getState().getPlaylistName()),
                Toast.LENGTH_SHORT).show();
    }
    //endregion
}
