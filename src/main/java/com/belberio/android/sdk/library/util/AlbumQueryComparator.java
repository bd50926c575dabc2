/*
 * Orders album items for a search query by scoring their album names with
 * LibrarySearch.compareArtistNames, so names that match the query better sort first.
 */
package com.belberio.android.sdk.library.util;

import com.belberio.android.sdk.cache.model.AlbumItem;

import java.util.Comparator;

final class AlbumQueryComparator implements Comparator {

    final String query;

    AlbumQueryComparator(String query) {
        this.query = query;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAlbums((AlbumItem) o1, (AlbumItem) o2);
    }

    public int compareAlbums(AlbumItem o1, AlbumItem o2) {
        return LibrarySearch.compareArtistNames(o1.getAlbumName(), o2.getAlbumName(), query);
    }
}
