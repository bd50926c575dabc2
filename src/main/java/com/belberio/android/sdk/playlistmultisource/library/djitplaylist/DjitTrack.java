/*
 * Carries one playlist item across three forms: the playlist item table through toContentValues
 * and Builder.fromCursor, JSON through Gson, and any source's Track through a DjitTrackBuilder
 * that the app supplies. Builder.copy is the shared step: fromTrack and fromJson both go through
 * it, so the eleven fields it copies are the ones that survive those conversions. sourceId and bpm
 * stay with the receiving object.
 */
package com.belberio.android.sdk.playlistmultisource.library.djitplaylist;

import android.content.ContentValues;
import android.database.Cursor;

import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.PlaylistItems;
import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

/**
 * A track of a multi-source playlist: its own item id and playlist id, the displayed fields, and
 * the origin track (data type, id, source id, and the whole track as JSON in info).
 */
public class DjitTrack implements Track {

    /**
     * One Gson for all instances; because it is static, toJson does not write it.
     */
    private static final Gson gson = new Gson();

    /**
     * Converts any source's track to a DjitTrack and back (the app knows the origin classes).
     */
    public interface DjitTrackBuilder {

        DjitTrack fromTrack(Track track);

        Track fromDjitTrack(DjitTrack djitTrack);
    }

    /**
     * Playlist item id; 0 means none yet, and in that case toContentValues leaves the column out.
     */
    private long id;
    private long playlistId;
    private String title;
    private String artist;
    private String album;
    private int duration;
    private String cover;
    private String info;
    private int originTrackDataType;
    private String originTrackId;
    private int originTrackSourceId;
    /**
     * Source id of this wrapper, 10 by default; the origin track's own source id is
     * originTrackSourceId, and that is the one stored in the table.
     */
    private int sourceId = 10;
    /**
     * Held only in memory and in JSON: no column stores it and copy skips it.
     */
    private float bpm;

    public String getInfo() {
        return info;
    }

    public int getOriginTrackDataType() {
        return originTrackDataType;
    }

    public String getOriginTrackId() {
        return originTrackId;
    }

    public int getOriginTrackSourceId() {
        return originTrackSourceId;
    }

    /**
     * The columns of the playlist item table; the item id only when one was set.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Leaving the id out lets whoever stores the row assign one; with id 0 the map has ten
        // entries instead of eleven.
        if (id != 0) {
            values.put(PlaylistItems.ID, id);
        }
        values.put(PlaylistItems.PLAYLIST_ID, playlistId);
        values.put(PlaylistItems.TITLE, title);
        values.put(PlaylistItems.ARTIST, artist);
        values.put(PlaylistItems.ALBUM, album);
        values.put(PlaylistItems.DURATION, duration);
        values.put(PlaylistItems.COVER, cover);
        values.put(PlaylistItems.DATA_TYPE, originTrackDataType);
        values.put(PlaylistItems.SOURCE_ID, originTrackSourceId);
        values.put(PlaylistItems.ORIGIN_TRACK_ID, originTrackId);
        values.put(PlaylistItems.INFO, info);
        return values;
    }

    @Override
    public String getTrackName() {
        return title;
    }

    @Override
    public String getTrackArtist() {
        return artist;
    }

    @Override
    public String getTrackAlbum() {
        return album;
    }

    @Override
    public long getTrackDuration() {
        // Widened from the stored int, so a duration never exceeds int range.
        return duration;
    }

    @Override
    public String getTrackReadableDuration() {
        return Tracks.buildReadableDuration(duration);
    }

    @Override
    public float getBPM() {
        return bpm;
    }

    @Override
    public void setBPM(float bpm) {
        this.bpm = bpm;
    }

    @Override
    public String toJson() {
        // Serializes every instance field, bpm and sourceId included.
        return gson.toJson(this);
    }

    @Override
    public void fromJson(String json) {
        // The parsed track is copied into this one, so bpm and sourceId from the JSON are dropped
        // and this object keeps its own values.
        DjitTrack track = gson.fromJson(json, DjitTrack.class);
        new Builder().copy(track, this);
    }

    /**
     * The playlist item id.
     */
    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    /**
     * The data type of the origin track.
     */
    @Override
    public int getDataType() {
        // The origin's data type, while getDataId names the playlist item, so the two ids come
        // from different objects.
        return originTrackDataType;
    }

    @Override
    public String getCover(int width, int height) {
        return cover;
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

        /**
         * One instance per builder; each setter writes straight into it.
         */
        private final DjitTrack track = new DjitTrack();

        public Builder setDjitTrackId(long id) {
            track.id = id;
            return this;
        }

        public Builder setDjitTrackPlaylistId(long playlistId) {
            track.playlistId = playlistId;
            return this;
        }

        public Builder setTitle(String title) {
            track.title = title;
            return this;
        }

        public Builder setArtist(String artist) {
            track.artist = artist;
            return this;
        }

        public Builder setAlbum(String album) {
            track.album = album;
            return this;
        }

        public Builder setDuration(int duration) {
            track.duration = duration;
            return this;
        }

        public Builder setCover(String cover) {
            track.cover = cover;
            return this;
        }

        public Builder setInfo(String info) {
            track.info = info;
            return this;
        }

        public Builder setOriginTrackDataType(int dataType) {
            track.originTrackDataType = dataType;
            return this;
        }

        public Builder setOriginTrackId(String originTrackId) {
            track.originTrackId = originTrackId;
            return this;
        }

        public Builder setOriginTrackSourceId(int originTrackSourceId) {
            track.originTrackSourceId = originTrackSourceId;
            return this;
        }

        /**
         * Takes the fields of the track that the converter makes from the given one.
         */
        public Builder fromTrack(DjitTrackBuilder converter, Track origin) {
            // Overwrites all eleven fields that copy handles, whatever was set before; call it
            // first, so that any setter used afterwards, for example setDjitTrackPlaylistId, still
            // takes effect.
            copy(converter.fromTrack(origin), track);
            return this;
        }

        /**
         * Reads a row of the playlist item table (columns looked up by name).
         */
        public Builder fromCursor(Cursor cursor) {
            // Each column must be present, or getColumnIndexOrThrow throws
            // IllegalArgumentException. The SOURCE_ID column fills originTrackSourceId, not
            // sourceId, matching what toContentValues writes.
            track.id = cursor.getLong(cursor.getColumnIndexOrThrow(PlaylistItems.ID));
            track.playlistId = cursor.getLong(cursor.getColumnIndexOrThrow(PlaylistItems.PLAYLIST_ID));
            track.title = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.TITLE));
            track.artist = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.ARTIST));
            track.album = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.ALBUM));
            track.duration = cursor.getInt(cursor.getColumnIndexOrThrow(PlaylistItems.DURATION));
            track.cover = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.COVER));
            track.originTrackDataType = cursor.getInt(cursor.getColumnIndexOrThrow(PlaylistItems.DATA_TYPE));
            track.originTrackSourceId = cursor.getInt(cursor.getColumnIndexOrThrow(PlaylistItems.SOURCE_ID));
            track.originTrackId = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.ORIGIN_TRACK_ID));
            track.info = cursor.getString(cursor.getColumnIndexOrThrow(PlaylistItems.INFO));
            return this;
        }

        public DjitTrack build() {
            // Returns the builder's single instance, so later builder calls still change a track
            // that was already handed out.
            return track;
        }

        void copy(DjitTrack from, DjitTrack to) {
            // Copies field by field onto an existing object; the target's bpm and sourceId are
            // left as they were.
            to.id = from.id;
            to.playlistId = from.playlistId;
            to.title = from.title;
            to.artist = from.artist;
            to.album = from.album;
            to.duration = from.duration;
            to.cover = from.cover;
            to.info = from.info;
            to.originTrackDataType = from.originTrackDataType;
            to.originTrackId = from.originTrackId;
            to.originTrackSourceId = from.originTrackSourceId;
        }
    }
}
