/*
 * Sorts artists by how well their names match a search query, best match first; filterArtists
 * builds it with the already lowercased filter.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.ArtistItem;

import java.util.Comparator;

final class ArtistRelevanceComparator implements Comparator {
    final String query;

    ArtistRelevanceComparator(String queryText) {
        query = queryText;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareArtists((ArtistItem) a, (ArtistItem) b);
    }
    public int compareArtists(ArtistItem a, ArtistItem b) {
        // compareWordRanks returns the second name's score minus the first's, so the higher score
        // sorts earlier.
        return TrackSearchUtils.compareWordRanks(a.getArtistName(), b.getArtistName(), query);
    }
}
