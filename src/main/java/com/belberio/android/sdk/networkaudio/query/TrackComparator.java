package com.belberio.android.sdk.networkaudio.query;

import com.sdk.android.djit.datamodels.Track;

import java.util.Comparator;

/**
 * Compares tracks by their match with a query
 */
class TrackComparator implements Comparator {
	
	final MediaLibrary library;
	final String query;
	
	/**
	 * Query is the search text used to rank tracks.
	 */
	TrackComparator(MediaLibrary library, String query) {
		this.library = library;
		this.query = query;
	}
	
    @Override
    public int compare(Object t1, Object t2) {
    	// Raw Comparator: elements that are not Track throw ClassCastException.
    	return compareTracks((Track) t1, (Track) t2);
    }

    /**
     * Ranking is delegated to MediaUtils.compareTracks using the query.
     */
    public int compareTracks(Track t1, Track t2) {
    	return MediaUtils.compareTracks(t1, t2, query);
    }
}
