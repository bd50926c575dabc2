/*
 * Orders albums for search results by giving both album names and the stored query to
 * MediaUtils.compareMatchScore; compare throws ClassCastException for any argument that is not an
 * Album.
 */
package com.belberio.android.sdk.networkaudio.query;

import com.sdk.android.djit.datamodels.Album;

import java.util.Comparator;

/**
 * Compares albums by their match with a query
 */
class AlbumComparator implements Comparator {
	
	final MediaLibrary library;
	final String query;
	
	AlbumComparator(MediaLibrary library, String query) {
		this.library = library;
		this.query = query;
	}
	
    @Override
    public int compare(Object x, Object y) {
    	return compareAlbums((Album) x, (Album) y);
    }

    public int compareAlbums(Album x, Album y) {
    	return MediaUtils.compareMatchScore(x.getAlbumName(), y.getAlbumName(), query);
    }
}
