package com.renvoza.core.adapters.collections;

import com.sdk.android.djit.datamodels.Playlist;

/** Basic definition of a Playlist item to be used in Playlist library*/
public class PlaylistLibraryItem {

    /**
     * Playlist
     */
    protected Playlist playlist;

    /**
     * Number of tracks
     */
    protected String countText;

    /**
     * Constructor
     *
     * @param playlist  Playlist to show
     * @param countText Formated count string
     */
    public PlaylistLibraryItem(Playlist playlist, String countText) {
        // countText is formatted by the caller; PlaylistLibraryAdapter passes an empty string for
        // playlists with no tracks. getName reads the playlist on each call.
        this.playlist = playlist;
        this.countText = countText;
    }

    /**
     * Return the name of the playlist
     * @return name of the playlist
     */
    public String getName() {
        return playlist.getPlaylistName();
    }

    /**
     * Return the number of the tracks in the playlist
     * @return number of the tracks in the playlist
     */
    public String getCountText() {
        return countText;
    }

    /** Return the playlist object */
    public Playlist getPlaylist() {
        return playlist;
    }
}
