package com.renvoza.core.models.nearby;

import com.renvoza.core.nearby.NearbyTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue shared by a nearby DJ: its id, the DJ's name, the playlist's name and its tracks (each
 * with its like count). Sent as JSON inside a PlaylistMessage.
 */
public class NearbyPlaylist {

    private final String dataId;
    private final String djName;
    private final String playlistName;
    private final List<NearbyTrack> tracks;

    public NearbyPlaylist(String dataId, String djName, String playlistName, List<NearbyTrack> tracks) {
        this.dataId = dataId;
        this.djName = djName;
        this.playlistName = playlistName;
        this.tracks = tracks == null ? new ArrayList<NearbyTrack>() : tracks;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDjName() {
        return djName;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public int getPlaylistNbTrack() {
        return tracks.size();
    }

    public List<NearbyTrack> getTracks() {
        return tracks;
    }
}
