/*
 * Orders albums by name, passing the stored sort order to StringUtils.compareStrings on each
 * comparison.
 */
package com.belberio.android.sdk.library.cache;

import com.sdk.android.djit.datamodels.Album;

import java.util.Comparator;

class AlbumComparator implements Comparator<Album> {

    /**
     * The providerMedia
     */
    final MediaStoreLibrary provider;
    /**
     * Handed unchanged to StringUtils.compareStrings for every pair compared.
     */
    final String sortOrder;

    /**
     * Constructor
     *
     * @param provider : the provider.
     */
    AlbumComparator(MediaStoreLibrary provider, String sortOrder) {
        this.provider = provider;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Album object1, Album object2) {
        return compareAlbums(object1, object2);
    }

    /**
     * Compare two album.
     *
     */
    public int compareAlbums(Album lhs, Album rhs) {
        // Only album names decide the order; the other fields of two albums play no part.
        return StringUtils.compareStrings(lhs.getAlbumName(), rhs.getAlbumName(), sortOrder);
    }
}
