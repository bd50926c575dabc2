/*
 * Orders track items for a query by delegating to LibrarySearch.compareTracks, which looks at the
 * title, then the artist, then the album name.
 */
package com.belberio.android.sdk.library.util;

import com.belberio.android.sdk.cache.model.TrackItem;

import java.util.Comparator;

final class TrackQueryComparator implements Comparator {

    final String query;

    TrackQueryComparator(String query) {
        this.query = query;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTracks((TrackItem) o1, (TrackItem) o2);
    }

    public int compareTracks(TrackItem o1, TrackItem o2) {
        return LibrarySearch.compareTracks(o1, o2, query);
    }
}
