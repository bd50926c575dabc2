/*
 * Adapts a track shared over Nearby to the Track interface so it can be used wherever a Track is
 * expected, and adds a list position and a selection flag. The constructor fixes name, artist,
 * data id, source id, cover path and position; afterwards only position and selected change.
 */
package com.renvoza.core.nearby;

import com.sdk.android.djit.datamodels.Track;

public class NearbyTrack implements Track {

    private String coverPath;

    private String trackName;

    private int position;

    /**
     * The constructor does not set this, so every new instance starts unselected (false).
     */
    private boolean selected;

    private String dataId;

    private int sourceId;

    private String trackArtist;

    public NearbyTrack(String trackName,
                       String trackArtist,
                       String dataId,
                       int sourceId,
                       String coverPath,
                       int position) {
        this.trackName = trackName;
        this.trackArtist = trackArtist;
        this.dataId = dataId;
        this.sourceId = sourceId;
        this.coverPath = coverPath;
        this.position = position;
    }

    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public String getTrackName() {
        return trackName;
    }

    @Override
    public String getTrackArtist() {
        return trackArtist;
    }

    /**
     * Album, duration, readable duration, BPM, JSON, data type and sized cover all return constant
     * empty, zero or null values, and setBPM, setSourceId and fromJson leave the object unchanged.
     */
    @Override
    public String getTrackAlbum() {
        return "";
    }

    @Override
    public long getTrackDuration() {
        return 0;
    }

    @Override
    public String getTrackReadableDuration() {
        return "";
    }

    @Override
    public float getBPM() {
        return 0;
    }

    @Override
    public void setBPM(float bpm) {

    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public void fromJson(String json) {

    }

    @Override
    public String getDataId() {
        return dataId;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    @Override
    public void setSourceId(int sourceId) {

    }

    @Override
    public int getDataType() {
        return 0;
    }

    /**
     * Returns null whatever size is asked for; the stored cover is reachable only through
     * getCoverPath.
     */
    @Override
    public String getCover(int width, int height) {
        return null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
