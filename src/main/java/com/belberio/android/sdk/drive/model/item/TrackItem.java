/*
 * Track entry implementing the Track interface, filled either by TrackBuilder or from JSON. toJson
 * and fromJson use one shared Gson instance for a round trip. Every non-transient field is
 * written, including bpm and the inherited dataId and sourceId, and fromJson copies all of them
 * back onto this same object. The readable duration is derived lazily from trackDuration and is
 * never serialized.
 */
package com.belberio.android.sdk.drive.model.item;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

public class TrackItem extends DataItem implements Track {

    /**
     * Gson instances are thread-safe, so one static copy serves every track.
     */
    private static final Gson gson = new Gson();

    @SuppressWarnings("CanBeFinal")
    @SerializedName("trackName")
    String trackName;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("artistName")
    String artistName;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("artistId")
    private String artistId;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("albumName")
    String albumName;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("albumId")
    private String albumId;
    @SerializedName("trackDuration")
    long trackDuration;
    @SerializedName("trackDriveId")
    String trackDriveId;
    @SerializedName("coverDriveId")
    private String coverDriveId;
    @SerializedName("trackDriveFileLength")
    long trackDriveFileLength;

    /**
     * Not transient, so a value set through setBPM appears in toJson output under "bpm" and is
     * restored by fromJson.
     */
    private float bpm;
    private transient String readableDuration;

    @Override
    public String getTrackName() {
        return trackName;
    }

    @Override
    public String getTrackArtist() {
        return artistName;
    }

    @Override
    public String getTrackAlbum() {
        return albumName;
    }

    @Override
    public long getTrackDuration() {
        return trackDuration;
    }

    @Override
    public String getTrackReadableDuration() {
        // Computed on the first call and cached; fromJson clears the cache so a new duration is
        // reformatted instead of the old text being returned.
        if (readableDuration == null) {
            // The cast keeps only the low 32 bits, so a trackDuration above Integer.MAX_VALUE
            // reaches buildReadableDuration wrapped.
            readableDuration = Tracks.buildReadableDuration((int) trackDuration);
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
        return gson.toJson(this);
    }

    @Override
    public void fromJson(String datas) {
        // Parses into a temporary item and copies each field, so this object keeps its identity. A
        // key absent from datas yields null or 0 in the copy, except dataId, which then holds the
        // parse time in milliseconds. A null or empty string makes Gson return null, and the next
        // line throws NullPointerException.
        TrackItem trackItem = gson.fromJson(datas, TrackItem.class);

        dataId = trackItem.getDataId();
        sourceId = trackItem.getSourceId();

        trackName = trackItem.getTrackName();
        artistName = trackItem.getTrackArtist();
        artistId = trackItem.getArtistId();
        albumName = trackItem.getTrackAlbum();
        albumId = trackItem.getAlbumId();

        trackDuration = trackItem.getTrackDuration();
        readableDuration = null;
        trackDriveId = trackItem.getTrackDriveId();
        coverDriveId = trackItem.getCoverDriveId();
        trackDriveFileLength = trackItem.getTrackDriveFileLength();

        bpm = trackItem.getBPM();
    }

    @Override
    public int getDataType() {
        return 800;
    }

    @Override
    public String getCover(int w, int h) {
        return null;
    }

    public String getTrackDriveId() {
        return trackDriveId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public long getTrackDriveFileLength() {
        return trackDriveFileLength;
    }

    public String getCoverDriveId() {
        return coverDriveId;
    }
}
