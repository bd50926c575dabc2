/*
 * Orders tracks by name, ascending and ignoring case; a null track or null name compares equal to
 * anything.
 */
package com.renvoza.core.trackutil;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

final class TrackNameComparator implements Comparator<Track> {

    @Override
    public int compare(Track lhs, Track rhs) {
        int rightWay = 0;
        if ((lhs == null)
                || (rhs == null)
                || (lhs.getTrackName() == null)
                || (rhs.getTrackName() == null)) {

            rightWay = 0; // keeps position
        } else {
            // Example: "beat" against "Alpha" gives a positive value, so Alpha sorts first.
            rightWay = lhs.getTrackName().compareToIgnoreCase(rhs.getTrackName());
        }

        return rightWay;
    }

}
