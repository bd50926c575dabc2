/*
 * Gson fills a track from the API's JSON, and the class answers the Track questions from it. The
 * uploader's username serves as the artist and the genre fills the album slot. One artwork address
 * is returned for any cover size. toJson and fromJson carry every field, bpm and the provider id
 * included, through one shared Gson instance.
 */
package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

/**
 * A SoundCloud track as the API returns it.
 */
public class SoundcloudTrack implements Track {

    /**
     * Gson instances can be shared across threads, so one static instance serves every track.
     */
    private static final Gson gson = new Gson();

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private long duration;

    @SerializedName("genre")
    private String genre;

    @SerializedName("user")
    private SoundcloudUser user;

    @SerializedName("artwork_url")
    private String artworkUrl;

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("streamable")
    private boolean streamable;

    @SerializedName("downloadable")
    private boolean downloadable;

    /**
     * bpm and sourceId are filled after parsing, through setBPM and setSourceId, and toJson and
     * fromJson keep them like the other fields.
     */
    private float bpm;

    private int sourceId;

    @Override
    public String getDataId() {
        return id;
    }

    @Override
    public int getDataType() {
        return 400;
    }

    @Override
    public String getCover(int width, int height) {
        return artworkUrl;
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
        // A track whose JSON has no user object gives a null artist instead of throwing.
        return user != null ? user.getName() : null;
    }

    @Override
    public String getTrackAlbum() {
        return genre;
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

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isStreamable() {
        return streamable;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    @Override
    public String toJson() {
        return gson.toJson(this);
    }

    @Override
    public void fromJson(String json) {
        // Parses into a new object and then copies every field onto this one, so the instance
        // keeps its identity. A key missing from the json resets its field to null, 0 or false.
        SoundcloudTrack t = gson.fromJson(json, SoundcloudTrack.class);
        id = t.id;
        title = t.title;
        duration = t.duration;
        genre = t.genre;
        user = t.user;
        artworkUrl = t.artworkUrl;
        streamUrl = t.streamUrl;
        downloadUrl = t.downloadUrl;
        streamable = t.streamable;
        downloadable = t.downloadable;
        bpm = t.bpm;
        sourceId = t.sourceId;
    }
}
