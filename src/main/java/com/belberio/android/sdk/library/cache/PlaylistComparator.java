/*
 * Orders playlists by name, passing the stored sort order to StringUtils.compareStrings on each
 * comparison.
 */
package com.belberio.android.sdk.library.cache;

import com.sdk.android.djit.datamodels.Playlist;

import java.util.Comparator;

class PlaylistComparator implements Comparator<Playlist> {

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
    PlaylistComparator(MediaStoreLibrary provider, String sortOrder) {
        this.provider = provider;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Playlist object1, Playlist object2) {
        return comparePlaylists(object1, object2);
    }

    /**
     * Compare two playlist.
     *
     */
    public int comparePlaylists(Playlist lhs, Playlist rhs) {
        // Only playlist names decide the order; the other fields of two playlists play no part,
        // not even track counts.
        return StringUtils.compareStrings(lhs.getPlaylistName(), rhs.getPlaylistName(), sortOrder);
    }
}
