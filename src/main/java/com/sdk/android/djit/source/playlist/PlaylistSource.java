/*
 * Edits the playlists of a source. Most operations report success as a boolean, but
 * movePlaylistMember reports nothing, and a removal names both the track and its position.
 */
package com.sdk.android.djit.source.playlist;

import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * A source whose playlists can be edited.
 */
public interface PlaylistSource {

    boolean createPlaylist(String name, List<Track> tracks);

    boolean editPlaylistName(String playlistId, String newName);

    boolean addTracksToPlaylist(String playlistId, List<Track> tracks);

    boolean deletePlaylist(String playlistId);

    /**
     * Moves the member at index from to index to and returns no result.
     */
    void movePlaylistMember(String playlistId, int from, int to);

    boolean removeFromPlaylist(String playlistId, Track track, int position);
}
