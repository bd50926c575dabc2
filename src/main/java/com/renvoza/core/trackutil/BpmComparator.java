package com.renvoza.core.trackutil;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

/**
 * Orders tracks by descending BPM. Nulls compare equal to anything.
 */
final class BpmComparator implements Comparator<Track> {

    @Override
    public int compare(Track trackItem, Track trackItem1) {
        int rightWay = -1;
        if ((trackItem == null) || (trackItem1 == null)
                || (trackItem.getBPM() == trackItem1.getBPM())) {
            rightWay = 0;
        } else if (trackItem.getBPM() < trackItem1.getBPM()) {
            rightWay = 1;
        }

        return rightWay;
    }
}
