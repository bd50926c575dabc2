/*
 * Track record for the cache that implements the Track interface and converts itself to and from
 * JSON with one shared static Gson. toJson writes every non-static, non-transient field under its
 * own name. fromJson parses into a temporary TrackItem and copies its fields into this one. The
 * readable duration is computed lazily, cached, and reset whenever new data is loaded.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

public class TrackItem extends BaseItem implements Track {

    String trackName;

    String artistName;

    String albumName;

    long trackDuration;

    /**
     * transient keeps the cached text out of the JSON, so it is rebuilt after loading.
     */
    private transient String readableDuration;

    private float bpm;

    private static final Gson gson = new Gson();

    private String genre;

    private String coverUrl;

    private String previewUrl;

    public TrackItem() {
        super();
        this.dataId = ""+System.nanoTime();
    }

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
        if(readableDuration == null){
            // The long duration is cast to int before formatting, so values beyond
            // Integer.MAX_VALUE wrap.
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
    public void fromJson(String json) {

        // Parsing into a temporary object lets this existing instance take on the loaded values in
        // place.
        TrackItem item = gson.fromJson(json,TrackItem.class);
        this.dataId = item.getDataId();
        this.sourceId = item.getSourceId();
        this.path = item.getPath();
        this.revision = item.getRevision();

        this.trackName= item.getTrackName();
        this.artistName = item.getTrackArtist();
        this.genre = item.getGenre();
        this.albumName = item.getTrackAlbum();
        this.previewUrl = item.getPreviewUrl();
        this.trackDuration= item.getTrackDuration();
        // Cleared so the next getTrackReadableDuration call formats the newly loaded duration.
        this.readableDuration = null;
        this.coverUrl = item.getCoverUrl();
        this.sourceId = item.getSourceId();
        this.bpm = item.getBPM();

    }

    @Override
    public int getDataType() {
        return 900;
    }

    @Override
    public String getCover(int width, int height) {
        return coverUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getGenre() {
        return genre;
    }


    public void setPreviewUrl (String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

}
