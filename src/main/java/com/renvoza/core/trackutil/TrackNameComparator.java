package com.renvoza.core.trackutil;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

/**
 * Case-insensitive ordering by track name. Equal names give 0.
 */
final class TrackNameComparator implements Comparator<Track> {

    @Override
    public int compare(Track trackItem, Track trackItem1) {
        int rightWay = 0;
        if ((trackItem == null)
                || (trackItem1 == null)
                || (trackItem.getTrackName() == null)
                || (trackItem1.getTrackName() == null)) {

            rightWay = 0; // keeps position
        } else {
            rightWay = trackItem.getTrackName().compareToIgnoreCase(trackItem1.getTrackName());
        }

        return rightWay;
    }

}
