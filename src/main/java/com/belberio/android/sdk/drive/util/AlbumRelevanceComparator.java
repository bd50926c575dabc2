/*
 * Sorts albums by how well their names match a search query, best match first; filterAlbums builds
 * it with the already lowercased filter.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.AlbumItem;

import java.util.Comparator;

final class AlbumRelevanceComparator implements Comparator {

    final String query;

    AlbumRelevanceComparator(String queryText) {
        query = queryText;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareAlbums((AlbumItem)a, (AlbumItem)b);
    }

    public int compareAlbums(AlbumItem a, AlbumItem b) {
        // compareWordRanks returns the second name's score minus the first's, so the higher score
        // sorts earlier.
        return TrackSearchUtils.compareWordRanks(a.getAlbumName(), b.getAlbumName(), query);
    }
}
