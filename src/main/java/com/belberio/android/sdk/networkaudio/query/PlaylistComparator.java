package com.belberio.android.sdk.networkaudio.query;

import com.sdk.android.djit.datamodels.Playlist;

import java.util.Comparator;

/**
 * Compares playlists by their match with a query
 */
class PlaylistComparator implements Comparator {
	
	final MediaLibrary library;
	final String query;
	
	PlaylistComparator(MediaLibrary library, String query) {
		this.library = library;
		this.query = query;
	}
	
    @Override
    public int compare(Object x, Object y) {
    	// Raw Comparator: elements that are not Playlist throw ClassCastException.
    	return comparePlaylists((Playlist) x, (Playlist) y);
    }

    public int comparePlaylists(Playlist x, Playlist y) {
    	// Orders playlists by how well their names match the query.
    	return MediaUtils.compareMatchScore(x.getPlaylistName(), y.getPlaylistName(), query);
    }
}
