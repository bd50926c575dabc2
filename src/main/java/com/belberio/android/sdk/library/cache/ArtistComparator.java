/*
 * Orders artists by name, passing the stored sort order to StringUtils.compareStrings on each
 * comparison.
 */
package com.belberio.android.sdk.library.cache;

import com.sdk.android.djit.datamodels.Artist;

import java.util.Comparator;

class ArtistComparator implements Comparator<Artist> {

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
    ArtistComparator(MediaStoreLibrary provider, String sortOrder) {
        this.provider = provider;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Artist object1, Artist object2) {
        return compareArtists(object1, object2);
    }

    /**
     * Compare two artist.
     */
    public int compareArtists(Artist lhs, Artist rhs) {
        // Only artist names decide the order; the other fields of two artists play no part.
        return StringUtils.compareStrings(lhs.getArtistName(), rhs.getArtistName(), sortOrder);
    }

}
