package com.renvoza.core.models;

import android.net.Uri;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

/**
 * An audio file picked in the folder browser that the local library does not hold: a track built
 * from the file's uri and its tags, loaded on a deck from its path.
 */
public class FakeLocalTrack implements Track {

    private final String uri;
    private final String title;
    private final String artist;
    private final String album;
    private final long duration;
    private float bpm;
    private int sourceId;

    /** duration is the tag's text in ms (null or unreadable gives 0). */
    public FakeLocalTrack(String uri, String title, String artist, String album, String duration) {
        this.uri = uri;
        this.title = title;
        this.artist = artist;
        this.album = album;
        long ms = 0;
        try {
            ms = duration == null ? 0 : Long.parseLong(duration);
        } catch (NumberFormatException e) {
            ms = 0;
        }
        this.duration = ms;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    @Override
    public String getDataId() {
        return uri;
    }

    @Override
    public int getDataType() {
        return 900;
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
        return duration;
    }

    @Override
    public String getTrackReadableDuration() {
        return Tracks.buildReadableDuration((int) duration);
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
        return null;
    }

    @Override
    public void fromJson(String json) {
    }
}
