/*
 * Pairs a track with its 1-based number within an album's rows. The number's text is formatted
 * once in the constructor, so every bind reuses the same string.
 */
package com.renvoza.core.adapters.collections;

import com.sdk.android.djit.datamodels.Track;

class TrackNumberItem {

    protected Track track;
    protected String numberText;
    protected int number;

    TrackNumberItem(int number, Track track) {
        this.numberText = String.valueOf(number);
        this.number = number;
        this.track = track;
    }

    public Track getTrack() {
        return track;
    }

    public String getNumberText() {
        return numberText;
    }

    public int getNumber() {
        return number;
    }
}
