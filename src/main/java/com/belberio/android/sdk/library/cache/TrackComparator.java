/*
 * Sorts track search results by delegating each comparison to StringUtils.compareByFilter with the
 * filter given at construction. Elements that are not Tracks throw ClassCastException.
 */
package com.belberio.android.sdk.library.cache;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

class TrackComparator implements Comparator {

    final MediaStoreLibrary library;
    final String filter;

    TrackComparator(MediaStoreLibrary library, String filter) {
        this.library = library;
        this.filter = filter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTracks((Track) lhs, (Track) rhs);
    }

    public int compareTracks(Track lhs, Track rhs) {
        return StringUtils.compareByFilter(lhs, rhs, filter);
    }
}
