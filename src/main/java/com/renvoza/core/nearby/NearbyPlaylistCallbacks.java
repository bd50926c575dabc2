package com.renvoza.core.nearby;

/**
 * Told when a nearby playlist appeared, changed or went away.
 */
public interface NearbyPlaylistCallbacks {

    void onPlaylistsUpdated(String playlistId);
}
