/*
 * Gson fills the fields from the API's JSON, and the class answers the Playlist questions from
 * them. The provider id is set afterwards through setSourceId.
 */
package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Playlist;

import java.util.List;

/**
 * A SoundCloud playlist (set) as the API returns it, with its tracks when looked up by id.
 */
public class SoundcloudPlaylist implements Playlist {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("artwork_url")
    private String artworkUrl;

    @SerializedName("track_count")
    private int trackCount;

    /**
     * This list stays null when the JSON has no tracks key, while trackCount can still hold a
     * count, so callers of getTracks must check for null.
     */
    @SerializedName("tracks")
    private List<SoundcloudTrack> tracks;

    private int sourceId;

    public List<SoundcloudTrack> getTracks() {
        return tracks;
    }

    public int getTrackCount() {
        return trackCount;
    }

    @Override
    public String getPlaylistName() {
        return title;
    }

    @Override
    public int getPlaylistNbTrack() {
        // The count comes from track_count, not from the size of the tracks list, so it holds even
        // when no tracks were sent.
        return trackCount;
    }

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
        // The requested width and height are not used; any size gets the same artwork address.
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
}
