/*
 * Orders album items alphabetically by name, ignoring case, for MusicLibraryUtils.sortAlbums;
 * items of any other type fail the cast.
 */
package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.AlbumItem;

import java.util.Comparator;

final class AlbumNameComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareAlbumNames((AlbumItem)a, (AlbumItem)b);
    }

    public int compareAlbumNames(AlbumItem a, AlbumItem b) {
        // Lowercasing both names makes "Abba" and "ABBA" compare as equal (0).
        return a.getAlbumName().toLowerCase().compareTo(b.getAlbumName().toLowerCase());
    }
}
