/*
 * Orders track items alphabetically by title, ignoring case, for MusicLibraryUtils.sortTracks;
 * items of any other type fail the cast.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.TrackItem;

import java.util.Comparator;

final class TrackNameComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareTrackNames((TrackItem) a, (TrackItem) b);
    }
    public int compareTrackNames(TrackItem a, TrackItem b) {
        // Lowercasing both titles makes "Intro" and "INTRO" compare as equal (0).
        return a.getTrackName().toLowerCase().compareTo(b.getTrackName().toLowerCase());
    }
}
