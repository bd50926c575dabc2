/*
 * Copies the name, artist, album and duration from any Track into a new TrackItem and sets its
 * revision. build rejects missing text fields or a zero duration and returns the same instance on
 * every call.
 */
package com.belberio.android.sdk.cache.model;

import com.sdk.android.djit.datamodels.Track;

public class TrackBuilder {

    private TrackItem track;

    public TrackBuilder() {
        this.track = new TrackItem();
    }

    public TrackBuilder withTrack(Track track) {
        // Only these four fields are copied; BPM, genre, cover and preview keep the new item's
        // defaults, and the id stays its own nanoTime value.
        this.track.trackName = track.getTrackName();
        this.track.artistName = track.getTrackArtist();
        this.track.albumName = track.getTrackAlbum();
        this.track.trackDuration = track.getTrackDuration();
        return this;
    }

    public TrackBuilder withRevision(String revision) {
        this.track.revision = revision;
        return this;
    }

    public TrackItem build() {
        if (track.trackName == null || track.artistName == null
                || track.albumName == null || track.trackDuration == 0) {
            throw new IllegalArgumentException("track name, artist name, album name and track duration should be set");
        }
        return track;
    }

}
