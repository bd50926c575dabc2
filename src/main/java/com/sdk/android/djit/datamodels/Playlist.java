/*
 * Playlist item: its name and its track count.
 */
package com.sdk.android.djit.datamodels;

public interface Playlist extends Data {

    String getPlaylistName();

    int getPlaylistNbTrack();
}
