/*
 * Playlist entry from the local media store, filled from a cursor row and tagged with source id 0.
 * It has no cover, and its track count comes from the inherited index.
 */
package com.belberio.android.sdk.library.media.cursor;

import android.database.Cursor;

import com.belberio.android.sdk.mediasource.MediaItem;
import com.belberio.android.sdk.library.cache.StringUtils;
import com.sdk.android.djit.datamodels.Playlist;

public class PlaylistItem extends MediaItem implements Playlist {

    protected String playlistName;

    public PlaylistItem() {
        super();
        this.sourceId = 0;
    }

    @Override
    public void loadFromCursor(Cursor cursor, boolean isSharedStorage) {
        id = cursor.getLong(0);
        // Columns: 0 id, 1 playlist name; the inherited name gets the same value after the
        // placeholder is applied.
        playlistName = StringUtils.valueOrDefault(cursor.getString(1), "Unknown playlist");
        name = playlistName;
    }

    public void setPlaylistName(String playlistName) {
        // Updates only playlistName; the inherited name keeps the value set by loadFromCursor.
        this.playlistName = playlistName;
    }


    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    @Override
    public int getDataType() {
        return 103;
    }

    @Override
    public String getCover(int width, int height) {
        // Always null, since playlists carry no cover.
        return null;
    }

    @Override
    public String getPlaylistName() {
        return playlistName;
    }

    @Override
    public int getPlaylistNbTrack() {
        return index;
    }
}
