/*
 * Orders artist items alphabetically by name, ignoring case, for MusicLibraryUtils.sortArtists;
 * items of any other type fail the cast.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.ArtistItem;

import java.util.Comparator;

final class ArtistNameComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareArtistNames((ArtistItem)a, (ArtistItem)b);
    }
    public int compareArtistNames(ArtistItem a, ArtistItem b) {
        // Lowercasing both names makes "Abba" and "ABBA" compare as equal (0).
        return a.getArtistName().toLowerCase().compareTo(b.getArtistName().toLowerCase());
    }
}
