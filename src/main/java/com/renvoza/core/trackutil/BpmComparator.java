/*
 * Orders tracks by descending BPM; a null track compares equal to any other track.
 */
package com.renvoza.core.trackutil;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

final class BpmComparator implements Comparator<Track> {

    @Override
    public int compare(Track lhs, Track rhs) {
        int rightWay = -1;
        // Example: BPM 128 against 120 fails both tests and keeps -1, so the 128 track sorts
        // first.
        if ((lhs == null) || (rhs == null)
                || (lhs.getBPM() == rhs.getBPM())) {
            rightWay = 0;
        } else if (lhs.getBPM() < rhs.getBPM()) {
            rightWay = 1;
        }

        return rightWay;
    }
}
