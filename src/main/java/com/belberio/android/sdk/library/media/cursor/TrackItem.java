/*
 * Track entry from the local media store, filled either from a cursor row or from JSON produced by
 * toJson, and exposed through the Track interface. A single static Gson instance handles both
 * directions. The readable duration is built on first request; because it is transient, it never
 * enters the JSON, and fromJson clears it.
 */
package com.belberio.android.sdk.library.media.cursor;

import android.database.Cursor;

import com.belberio.android.sdk.mediasource.MediaItem;
import com.belberio.android.sdk.library.cache.StringUtils;
import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

public class TrackItem extends MediaItem implements Track {

    /**
     * Shared by every instance for both toJson and fromJson.
     */
    private static final Gson gson = new Gson();

    protected String trackName;
    protected String albumArtist;
    /**
     * Read with getInt from the cursor and widened to long by getTrackDuration.
     */
    protected int duration;
    protected Long artistId;
    protected String artist;
    protected Long albumId;
    protected String album;
    protected String coverUri;
    /**
     * Transient, so Gson skips it in both directions; getTrackReadableDuration fills it on first
     * use.
     */
    protected transient String readableDuration;
    /**
     * Zero after loadFromCursor, and only setBPM changes it. toJson writes it, but fromJson does
     * not copy it.
     */
    protected float bpm;

    public TrackItem() {
        super();
        this.sourceId = 0;
    }

    @Override
    public void loadFromCursor(Cursor cursor, boolean isSharedStorage) {
        // Column positions are fixed: the projection must list id, title, file path (kept as
        // albumArtist), duration, artist, artist id, album, album id and name in this order.
        id = cursor.getLong(0);
        trackName = StringUtils.valueOrDefault(cursor.getString(1), "Unknown music");
        albumArtist = cursor.getString(2);
        duration = cursor.getInt(3);
        artist = cursor.getString(4);
        // getLong is boxed into a Long, so artistId and albumId are non-null after a cursor load
        // but may be null after fromJson if the JSON lacks them.
        artistId = cursor.getLong(5);
        album = cursor.getString(6);
        albumId = cursor.getLong(7);
        coverUri = "content://media/external/audio/albumart/" + albumId;
        name = cursor.getString(8);
    }


    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Long getArtistId() {
        return artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    /* GETTERS */

    @Override
    public String getTrackName() {
        return trackName;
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
        return duration;
    }

    @Override
    public String getTrackReadableDuration() {
        if (null == readableDuration) {
            // Computed once from this track; a later setDuration does not reset it, but fromJson
            // does.
            readableDuration = Tracks.buildReadableDuration(this);
        }
        return readableDuration;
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
        // Writes every non-transient field, bpm included.
        return gson.toJson(this);
    }

    /**
     * Copies fields from a freshly parsed instance; bpm and name keep their current values, and
     * readableDuration is rebuilt from the new duration.
     */
    @Override
    public void fromJson(String json) {
        // Parses into a separate instance and copies the listed fields across, so this object
        // keeps its identity and every field not listed.
        TrackItem itemReceived = gson.fromJson(json, TrackItem.class);
        // getDataId is String.valueOf(id), so parsing it back gives the same long id.
        id = Long.parseLong(itemReceived.getDataId());
        sourceId = itemReceived.getSourceId();
        trackName = itemReceived.getTrackName();
        albumArtist = itemReceived.getAlbumArtist();
        duration = itemReceived.getDuration();
        readableDuration = null;
        artistId = itemReceived.getArtistId();
        artist = itemReceived.getArtist();
        albumId = itemReceived.getAlbumId();
        album = itemReceived.getTrackAlbum();
        coverUri = itemReceived.getCoverUri();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    @Override
    public int getDataType() {
        return 100;
    }

    /**
     *
     * @param width not used
     * @param height not used
     */
    @Override
    public String getCover(int width, int height) {
        return coverUri;
    }

}
