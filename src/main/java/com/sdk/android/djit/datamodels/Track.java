/*
 * Track item with its name, artist, album, duration and a settable BPM, plus a JSON round trip
 * through toJson and fromJson.
 */
package com.sdk.android.djit.datamodels;

public interface Track extends Data {

    String getTrackName();

    String getTrackArtist();

    String getTrackAlbum();

    /**
     * In milliseconds.
     */
    long getTrackDuration();

    String getTrackReadableDuration();

    float getBPM();

    void setBPM(float bpm);

    String toJson();

    void fromJson(String json);
}
