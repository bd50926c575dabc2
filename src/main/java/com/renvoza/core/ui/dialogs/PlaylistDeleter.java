package com.renvoza.core.ui.dialogs;

import android.content.Context;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.playlist.PlaylistSource;

/**
 * Class used to delete a playlist depending on the current {@link PlaylistSource}.
 *
 */
public final class PlaylistDeleter {

    /**
     * Deletes the playlist named by the SourceManager state from the source that state selects,
     * then broadcasts the deletion. The id must parse as a long, or parseLong throws after the
     * delete has already run.
     */
    public static void deletePlaylist(Context context) {
        // The context is needed for the local broadcast.
        if (context == null) throw new IllegalArgumentException("Context must not be null");

        // Delete playlist
        PlaylistSource currentDataProvider = (PlaylistSource) SourceManager.getInstance().getSource(SourceManager.getInstance().getState().getSourceId());
        String playlistId = SourceManager.getInstance().getState().getPlaylistId();
        currentDataProvider.deletePlaylist(playlistId);

        // Notify that playlist was deleted
        DeletePlaylistReceiver.sendPlaylistDeleted(context, Long.parseLong(playlistId));
    }
}
