/*
 * Orders artists for search results by giving both artist names and the stored query to
 * MediaUtils.compareMatchScore; compare throws ClassCastException for any argument that is not an
 * Artist.
 */
package com.belberio.android.sdk.networkaudio.query;

import com.sdk.android.djit.datamodels.Artist;

import java.util.Comparator;

/**
 * Compares artists by their match with a query
 */
class ArtistComparator implements Comparator {
	
	final MediaLibrary library;
	final String query;
	
	ArtistComparator(MediaLibrary library, String query) {
		this.library = library;
		this.query = query;
	}
	
    @Override
    public int compare(Object x, Object y) {
    	return compareArtists((Artist) x, (Artist) y);
    }

    public int compareArtists(Artist x, Artist y) {
    	return MediaUtils.compareMatchScore(x.getArtistName(), y.getArtistName(), query);
    }
}
