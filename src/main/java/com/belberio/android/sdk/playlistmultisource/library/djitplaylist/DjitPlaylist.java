/*
 * Holds one multi-source playlist in memory and converts it to and from rows of the playlist
 * table. Builder fills a single instance through setters or from a cursor and stamps the creation
 * dates in build. toContentValues writes the same columns that fromCursor reads, with the state
 * acting as a soft-delete flag rather than a removal.
 */
package com.belberio.android.sdk.playlistmultisource.library.djitplaylist;

import android.content.ContentValues;
import android.database.Cursor;

import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.Playlists;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * A multi-source playlist. State 0 is live; state 1 ({@link Playlists#STATE_DELETE}) marks it
 * deleted, so the deletion can be passed on to other providers.
 */
public class DjitPlaylist implements Playlist {

    private long id;
    private String name;
    private int numberOfTrack;
    private long dateAdded;
    private long dateModified;
    private int state;
    /**
     * Source id 10 by default until setSourceId changes it; it is not among the stored columns, so
     * a playlist read back from a cursor starts again at 10.
     */
    private int sourceId = 10;

    public int getState() {
        return state;
    }

    /**
     * Marks the playlist deleted.
     */
    public void delete() {
        state = Playlists.STATE_DELETE;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(Playlists.ID, id);
        values.put(Playlists.NAME, name);
        values.put(Playlists.NUMBER_OF_TRACK, numberOfTrack);
        values.put(Playlists.DATE_ADDED, dateAdded);
        values.put(Playlists.DATE_MODIFIED, dateModified);
        values.put(Playlists.STATE, state);
        return values;
    }

    @Override
    public String getPlaylistName() {
        return name;
    }

    @Override
    public int getPlaylistNbTrack() {
        return numberOfTrack;
    }

    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    @Override
    public int getDataType() {
        // Always 0: a playlist carries no data type of its own.
        return 0;
    }

    @Override
    public String getCover(int width, int height) {
        return null;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public static class Builder {

        private final DjitPlaylist playlist = new DjitPlaylist();

        public Builder setId(long id) {
            playlist.id = id;
            return this;
        }

        public Builder setName(String name) {
            playlist.name = name;
            return this;
        }

        public Builder setNumberOfTrack(int numberOfTrack) {
            playlist.numberOfTrack = numberOfTrack;
            return this;
        }

        /**
         * Reads a row of the playlist table; the state only when the cursor has that column.
         */
        public Builder fromCursor(Cursor cursor) {
            playlist.id = cursor.getLong(cursor.getColumnIndexOrThrow(Playlists.ID));
            playlist.name = cursor.getString(cursor.getColumnIndexOrThrow(Playlists.NAME));
            playlist.numberOfTrack = cursor.getInt(cursor.getColumnIndexOrThrow(Playlists.NUMBER_OF_TRACK));
            playlist.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(Playlists.DATE_ADDED));
            playlist.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(Playlists.DATE_MODIFIED));
            // getColumnIndex returns -1 for a missing column, so a projection without the state
            // leaves it at 0 (live); every other column is required, and getColumnIndexOrThrow
            // throws IllegalArgumentException when one is absent.
            int stateColumn = cursor.getColumnIndex(Playlists.STATE);
            if (stateColumn != -1) {
                playlist.state = cursor.getInt(stateColumn);
            }
            return this;
        }

        public DjitPlaylist build() {
            // A dateAdded of 0 means it was never set: both dates get the same current time, so a
            // playlist built with only setName has dateAdded equal to dateModified. A row read
            // with dateAdded 0 is stamped the same way.
            if (playlist.dateAdded == 0) {
                playlist.dateAdded = System.currentTimeMillis();
                playlist.dateModified = playlist.dateAdded;
            }
            return playlist;
        }
    }
}
