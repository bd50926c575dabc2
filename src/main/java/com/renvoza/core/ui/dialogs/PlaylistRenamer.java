/*
 * Renames the playlist held in the SourceManager's current state: it looks up the PlaylistSource
 * for the state's source id, applies the state's playlist name to it, then broadcasts the id and
 * new name through EditPlaylistNameReceiver.
 */
package com.renvoza.core.ui.dialogs;

import android.content.Context;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.playlist.PlaylistSource;

public class PlaylistRenamer {

    public static void renamePlaylist(Context context) {

        // Edit playlist name
        PlaylistSource currentDataProvider = (PlaylistSource) SourceManager.getInstance().getSource(SourceManager.getInstance().getState().getSourceId());
        String playlistId = SourceManager.getInstance().getState().getPlaylistId();
        String playlistNewName = SourceManager.getInstance().getState().getPlaylistName();
        currentDataProvider.editPlaylistName(playlistId, playlistNewName);

        // Notify that the name was edited
        EditPlaylistNameReceiver.sendPlaylistRenamed(context, Long.parseLong(playlistId), playlistNewName);
    }
}
