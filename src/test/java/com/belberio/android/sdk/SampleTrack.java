/*
 * Gives fixed answers as both a Track and an Album, built from four strings. The name doubles as
 * the data id, artist and album serve both interfaces, and the cover string is returned for any
 * requested size.
 */
package com.belberio.android.sdk;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;

/**
 * A local track or album as a test hands it to a source (name, artist, album, duration, cover).
 */
public class SampleTrack implements Track, Album {

    private final String name;
    private final String artist;
    private final String album;
    private final String cover;

    public SampleTrack(String name, String artist, String album, String cover) {
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.cover = cover;
    }

    public String getTrackName() { return name; }
    public String getTrackArtist() { return artist; }
    public String getTrackAlbum() { return album; }
    /**
     * Duration is fixed at 180000 ms, which the readable form below spells as 03:00.
     */
    public long getTrackDuration() { return 180000; }
    public String getTrackReadableDuration() { return "03:00"; }
    public float getBPM() { return 120; }
    /**
     * This setter, fromJson and setSourceId ignore their input, so BPM stays 120 and the source id
     * stays 0.
     */
    public void setBPM(float bpm) { }
    public String toJson() { return "{}"; }
    public void fromJson(String json) { }
    public String getAlbumName() { return album; }
    public String getAlbumArtist() { return artist; }
    public int getAlbumNbTrack() { return 1; }
    public String getDataId() { return name; }
    public int getDataType() { return 100; }
    public String getCover(int width, int height) { return cover; }
    public int getSourceId() { return 0; }
    public void setSourceId(int sourceId) { }
}
