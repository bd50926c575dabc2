/*
 * Applies a drag in the playlist list to the music source by moving the member at the old position
 * to the new one in the activity's playlist.
 */
package com.renvoza.core.activities;

import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.sdk.android.djit.source.playlist.PlaylistSource;

/**
 * Moves playlist members when list items are dragged.
 */
class PlaylistMoveListener implements OnItemMovedListener {
    final PlaylistActivity activity;

    PlaylistMoveListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        // Only a source that implements PlaylistSource can reorder members, so any other source
        // throws instead of ignoring the move.
        if (!(activity.musicSource instanceof PlaylistSource)) {
            throw new IllegalArgumentException(
                    "Can't move items if music source does not implement PlaylistSource interface"
            );
        }

        PlaylistSource playlistSource = (PlaylistSource) activity.musicSource;
        playlistSource.movePlaylistMember(activity.playlistId, originalPosition, newPosition);
    }
}
