/*
 * Sorts tracks by relevance to a query: compareTracks checks title matches first, then artist,
 * then album, and the higher word score sorts earlier.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.TrackItem;

import java.util.Comparator;

final class TrackRelevanceComparator implements Comparator {
    final String query;

    TrackRelevanceComparator(String queryText) {
        query = queryText;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTracks((TrackItem)a, (TrackItem)b);
    }
    public int compareTracks(TrackItem a, TrackItem b) {
        return TrackSearchUtils.compareTracks(a, b, query);
    }
}
