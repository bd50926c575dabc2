/*
 * Orders artist items for a search query through LibrarySearch.compareArtistNames; the artist name
 * with the higher word score sorts first, so better matches lead the list.
 */
package com.belberio.android.sdk.library.util;

import com.belberio.android.sdk.cache.model.ArtistItem;

import java.util.Comparator;

final class ArtistQueryComparator implements Comparator {

    final String query;

    ArtistQueryComparator(String query) {
        this.query = query;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareArtists((ArtistItem) o1, (ArtistItem) o2);
    }

    public int compareArtists(ArtistItem o1, ArtistItem o2) {
        return LibrarySearch.compareArtistNames(o1.getArtistName(), o2.getArtistName(), query);
    }
}
