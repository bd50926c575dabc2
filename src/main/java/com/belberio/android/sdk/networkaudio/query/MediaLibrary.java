/*
 * Builds in-memory caches of the device's tracks, artists, albums and playlists from MediaStore
 * and serves them as paged collections for the network audio server. loadLibrary fills the caches
 * in a fixed order: tracks first, then per-artist and per-album track counts taken from the cached
 * tracks, then artists and albums loaded with those counts, then playlists. Full listings and id
 * lookups read the caches directly, while searches and by-artist or by-playlist queries ask
 * MediaStore for matching ids and resolve those ids against a cache. Every collection result is
 * paged through MediaUtils.toCollectionPage, and sorted searches reorder their matches with a
 * query-based comparator before paging.
 */
package com.belberio.android.sdk.networkaudio.query;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.belberio.android.sdk.networkaudio.model.NetworkAlbum;
import com.belberio.android.sdk.networkaudio.model.NetworkArtist;
import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.model.NetworkPlaylist;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;
import com.sdk.android.djit.datamodels.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Uniform access to media queries on the local device
 * Collects all tracks, artists, albums and playlists from the MediaStore
 */
public class MediaLibrary {
	
	/** Base URI for the albums from the MediaStore. */
    private static final Uri externalAlbumArtUri = Uri.parse("content://media/external/audio/albumart");
    
    /** Base URI for the albums from the MediaStore. */
    private static final Uri internalAlbumArtUri = Uri.parse("content://media/internal/audio/albumart");
    
    /**
     * Row ID only, used by queries whose matching rows are then resolved against the track cache
     * instead of being read column by column.
     */
    private static final String[] ID_PROJECTION = {
    	MediaStore.Audio.Media._ID
    };

    /** Track list query projection. */
    private static final String[] TRACK_PROJECTION = {
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.TITLE_KEY,
    };

    /** Artist ID projection. */    
    private static final String[] ARTIST_ID_PROJECTION = {
        MediaStore.Audio.Media.ARTIST_ID,
    };
    
    /** Artists list query projection. */
    private static final String[] ARTIST_PROJECTION = {
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ARTIST_KEY,
    };

    /** Album ID projection. */    
    private static final String[] ALBUM_ID_PROJECTION = {
        MediaStore.Audio.Media.ALBUM_ID,
    };
    
    /** Albums list query projection. */
    private static final String[] ALBUM_PROJECTION = {
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Albums.ALBUM_KEY,
    };
    
    /** Playlists ID projection. */
    private static final String[] PLAYLIST_ID_PROJECTION = {
        MediaStore.Audio.Playlists._ID,
    };
    
    /** Playlists list query projection. */
    private static final String[] PLAYLIST_PROJECTION = {
        MediaStore.Audio.Playlists._ID,
        MediaStore.Audio.Playlists.NAME,
        MediaStore.Audio.Playlists.DATA,
    };

    /** Playlist track query projection. */
    private static final String[] PLAYLIST_MEMBER_PROJECTION = {
        MediaStore.Audio.Playlists.Members.AUDIO_ID,
    };

    /**
     * Single shared library, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static MediaLibrary instance = null;

    /** Collection of tracks from the MediaStore, indexed by ID. */
    private SortedItemCache<NetworkTrack> tracks = null;
    
    /** Collection of artists from the MediaStore, indexed by ID. */
    private SortedItemCache<NetworkArtist> artists = null;
    
    /** Collection of albums from the MediaStore, indexed by ID. */
    private SortedItemCache<NetworkAlbum> albums = null;
    
    /** Collection of playlists from the MediaStore, indexed by ID. */
    private SortedItemCache<NetworkPlaylist> playlists = null;

    
    /**
     * Lazily creates the single instance, which loads the whole library at once; the context
     * passed on later calls is ignored, so the instance keeps the context from the first call
     * until changeServer replaces it.
     */
    public static MediaLibrary getInstance(Context context) {
    	if (instance == null) {
    		instance = new MediaLibrary(context);
    	}
    	return instance;
    }

    /**
     * Set by loadLibrary and used by every public query that goes back to MediaStore.
     */
    private Context context = null;
    /**
     * Server base URL the caches were built for, handed to each cache load; changeServer compares
     * against it.
     */
    private String baseUrl = null;
    
    /**
     * Constructor
     */
    private MediaLibrary(Context context) {
        // The server address uses http on the configured port (1616 by default). loadLibrary stores it so changeServer can
        // tell whether a reload is needed.
        String baseUrl = ServerAddresses.buildBaseUrl(context, "http", ServerAddresses.getPort());
        loadLibrary(context, baseUrl);
    }

    /**
     * Reload the entire library for an optionally different server
     */
    public void changeServer(Context context, String baseUrl) {
        // Reloads when no URL is stored yet or the new one differs; a null argument also triggers
        // a reload, because equals(null) returns false.
        if (null == this.baseUrl || !this.baseUrl.equals(baseUrl)) {
        	loadLibrary(context, baseUrl);
        }
    }

    /**
	 * Load all the library for the specified server
     */
    private void loadLibrary(Context context, String baseUrl) {
        // Stored before loading so the public query methods use the same context and URL as the
        // caches.
        this.context = context;
        this.baseUrl = baseUrl;

        // Collect reference counts for albums and artists as the tracks list is loaded
        Hashtable<Long, Integer> artistCounts = new Hashtable<Long, Integer>();
        Hashtable<Long, Integer> albumCounts = new Hashtable<Long, Integer>();
        artistCounts.clear();
        albumCounts.clear();
        
        // Order matters: countReferences reads the freshly built track cache, and loadArtists and
        // loadAlbums need the counts it produces. Playlists depend on neither and load last.
        loadTracks(context, baseUrl);
        countReferences(artistCounts, albumCounts);
        loadArtists(context, artistCounts, baseUrl);
        loadAlbums(context, albumCounts, baseUrl);
        loadPlaylists(context, baseUrl);
    }
    
    /**
     * Counts how many cached tracks point at each album and artist id. For tracks with album ids
     * 7, 7 and 9 the album table becomes {7=2, 9=1}; tracks with a null id are skipped, and a null
     * cache leaves both tables empty.
     */
    private void countReferences(Hashtable<Long, Integer> artistCounts, Hashtable<Long, Integer> albumCounts) {
        if (null != tracks) {
            for (NetworkTrack t : tracks.<NetworkTrack>getAllItems()) {
                Long albumId = t.getAlbumId();
                Long artistId = t.getArtistId();
                if (null != albumId) {
                    // Starts a new id at 1 and otherwise adds one to the stored count.
                    albumCounts.put(albumId, albumCounts.containsKey(albumId) ? (albumCounts.get(albumId) + 1) : 1);
                }
                if (null != artistId) {
                    artistCounts.put(artistId, artistCounts.containsKey(artistId) ? (artistCounts.get(artistId) + 1) : 1);
                }
            }
        }
    }
    
    private void loadTracks(Context context, String baseUrl) {
        // Fills the two placeholders in the selection, keeping only rows flagged as music and
        // lasting more than 5000 ms (MediaStore durations are in milliseconds).
        String[] selectionArgs = new String[] { "0", "5000" };
        tracks = new SortedItemCache<NetworkTrack>();
        // Reads both internal and external storage, ordered by title key; tracks get no reference
        // counts.
        tracks.load(
        		context,
        		NetworkTrack.class, 
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        		TRACK_PROJECTION,
        		"is_music!=? AND duration>?",
        		selectionArgs,
        		MediaStore.Audio.Media.TITLE_KEY + " ASC",
        		null,
        		baseUrl
        	);
    }
    
    /**
     * Builds the artist cache from the media table's artist columns, ordered by artist key, and
     * passes the per-artist track counts gathered from the track cache.
     */
    private void loadArtists(Context context, Hashtable<Long, Integer> referenceCounts, String baseUrl) {
        artists = new SortedItemCache<NetworkArtist>();
        artists.load(
        		context,
        		NetworkArtist.class,
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        		ARTIST_PROJECTION,
        		null, null,
        		MediaStore.Audio.Artists.ARTIST_KEY + " ASC",
        		referenceCounts,
        		baseUrl
            );
    }
    
    /**
     * Builds the album cache the same way as artists, ordered by album key, with the per-album
     * track counts.
     */
    private void loadAlbums(Context context, Hashtable<Long, Integer> referenceCounts, String baseUrl) {
        albums = new SortedItemCache<NetworkAlbum>();
        albums.load(
        		context,
        		NetworkAlbum.class,
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        		ALBUM_PROJECTION,
        		null, null,
        		MediaStore.Audio.Albums.ALBUM_KEY + " ASC",
                referenceCounts,
                baseUrl
        	);
    }
    
    private void loadPlaylists(Context context, String baseUrl) {
        playlists = new SortedItemCache<NetworkPlaylist>();
        // A null internal URI limits playlists to external storage, ordered by playlist name, with
        // no reference counts.
        playlists.load(
        		context,
        		NetworkPlaylist.class,
                null,
        		MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
        		PLAYLIST_PROJECTION,
        		null, null,
        		MediaStore.Audio.Playlists.NAME + " ASC",
        		null,
        		baseUrl
        	);
    }
    
    /**
     * Pages through the whole track cache in title-key order; the null check covers a cache that
     * was never assigned, reported as a server error.
     */
    public NetworkCollectionJson<NetworkTrack> getTracks(Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != tracks) {
            return MediaUtils.toCollectionPage(tracks.getAllItems(), offset, limit);
        }
        throw new InternalServerErrorException();
    }

    public NetworkCollectionJson<NetworkTrack> getTracksByIds(List<Long> ids, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != tracks) {
            return MediaUtils.toCollectionPage(tracks.getItemsByIds(ids), offset, limit);
        }
        throw new InternalServerErrorException();
    }
    
    /**
     * Runs a MediaStore search, then reorders the matches by TrackComparator before paging.
     */
    public NetworkCollectionJson<NetworkTrack> getSortedTracks(String query, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != tracks) {
            List<NetworkTrack> matches = searchTracks(context, query);
            // Collections.sort is stable, so tracks that compare equal keep the title-key order
            // from searchTracks.
            Collections.sort(matches, new TrackComparator(this, query));
            return MediaUtils.toCollectionPage(matches, offset, limit);
        }
        throw new InternalServerErrorException();
    }
    
    public Uri getTrackArtUri(long id) throws NotFoundException {
        NetworkTrack track = tracks.getItem(id);
        if (track == null) {
        	throw new NotFoundException();
        }
        return ContentUris.withAppendedId(
        		track.isExternalContent() ? externalAlbumArtUri : internalAlbumArtUri,
        		track.getAlbumId()
        	);
    }
    
    /**
     * Returns the URL stored on the cached track; ids missing from the cache give
     * NotFoundException.
     */
    public String getTrackUrl(long id) throws NotFoundException {
    	NetworkTrack track = tracks.getItem(id);
        if (track == null) {
        	throw new NotFoundException();
        }
        return track.getUrl();
    }
    
    public NetworkCollectionJson<NetworkArtist> getArtists(Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != artists) {
            return MediaUtils.toCollectionPage(artists.getAllItems(), offset, limit);
        }
        throw new InternalServerErrorException();
    }

    public NetworkCollectionJson<NetworkArtist> getArtistsByIds(List<Long> ids, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != artists) {
            return MediaUtils.toCollectionPage(artists.getItemsByIds(ids), offset, limit);
        }
        throw new InternalServerErrorException();
    }

    /**
     * Asks MediaStore directly for this artist's tracks; an unloaded track cache yields an empty
     * page instead of an error.
     */
    public NetworkCollectionJson<NetworkTrack> getTracksByArtist(long id, Integer offset, Integer limit) throws BadRequestException, NotFoundException {
        return MediaUtils.toCollectionPage(queryTracksByField(context, id, MediaStore.Audio.Media.ARTIST_ID), offset, limit);
    }

    /**
     * Album ids come from the artist's media rows and are resolved against the album cache.
     */
    public NetworkCollectionJson<NetworkAlbum> getAlbumsByArtist(long id, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != artists) {
            return MediaUtils.toCollectionPage(queryAlbumsByArtist(context, id), offset, limit);
        }
        throw new InternalServerErrorException();
    }
    
    public NetworkCollectionJson<NetworkArtist> getSortedArtists(String query, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != artists) {
            List<NetworkArtist> matches = searchArtists(context, query);
            Collections.sort(matches, new ArtistComparator(this, query));
            return MediaUtils.toCollectionPage(matches, offset, limit);
        }
        throw new InternalServerErrorException();
    }
    
    /**
     * Returns the first album found for the given artist id, or null when the artist has none.
     */
    public Album getAlbum(long artistId) {
    	List<Album> results = queryAlbumsByArtist(context, artistId);
    	if (null != results && !results.isEmpty()) {
    		return results.get(0);
    	}
    	return null;
    }
    
    public NetworkCollectionJson<NetworkAlbum> getAlbums(Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
    	if (null != albums) {
            return MediaUtils.toCollectionPage(albums.getAllItems(), offset, limit);
    	}
    	throw new InternalServerErrorException();
    }

    public NetworkCollectionJson<NetworkAlbum> getAlbumsByIds(List<Long> ids, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
    	if (null != albums) {
    		return MediaUtils.toCollectionPage(albums.getItemsByIds(ids), offset, limit);
    	}
    	throw new InternalServerErrorException();
    }

    /**
     * Track IDs come from the album lookup in getAlbumTracks and are then resolved against the
     * track cache.
     */
    public NetworkCollectionJson<NetworkTrack> getTracksByAlbum(long albumId, Integer offset, Integer limit) throws BadRequestException, NotFoundException {
    	return MediaUtils.toCollectionPage(getAlbumTracks(albumId), offset, limit);
    }
    
    public NetworkCollectionJson<NetworkAlbum> getSortedAlbums(String query, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
    	if (null != albums) {
    		List<NetworkAlbum> matches = searchAlbums(context, query);
    		Collections.sort(matches, new AlbumComparator(this, query));
    		return MediaUtils.toCollectionPage(matches, offset, limit);
    	}
    	throw new InternalServerErrorException();
    }
    
    /**
     * The album id itself is appended to the art base, chosen by whether the cached album is
     * external content; unknown ids give NotFoundException.
     */
    public Uri getAlbumArtUri(long id) throws NotFoundException, InternalServerErrorException {
    	if (null != albums) {
    		NetworkAlbum album = albums.getItem(id);
	        if (album == null) {
	        	throw new NotFoundException();
	        }
	        return ContentUris.withAppendedId(
	        	album.isExternalContent() ? externalAlbumArtUri : internalAlbumArtUri,
	        	id
	        );
    	}
    	throw new InternalServerErrorException();
    }
    
    public NetworkCollectionJson<NetworkPlaylist> getPlaylists(Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != playlists) {
            return MediaUtils.toCollectionPage(playlists.getAllItems(), offset, limit);
        }
        throw new InternalServerErrorException();
    }

    public NetworkCollectionJson<NetworkPlaylist> getPlaylistsByIds(List<Long> ids, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
        if (null != playlists) {
            return MediaUtils.toCollectionPage(playlists.getItemsByIds(ids), offset, limit);
        }
        throw new InternalServerErrorException();
    }

    /**
     * Members come from the external playlist's members table and are resolved against the track
     * cache.
     */
    public NetworkCollectionJson<NetworkTrack> getTracksByPlaylist(long playlistId, Integer offset, Integer limit) throws BadRequestException, NotFoundException {
    	return MediaUtils.toCollectionPage(queryPlaylistTracks(context, playlistId), offset, limit);
    }
    
    public NetworkCollectionJson<NetworkPlaylist> getSortedPlaylists(String query, Integer offset, Integer limit) throws BadRequestException, NotFoundException, InternalServerErrorException {
    	if (null != playlists) {
    		List<NetworkPlaylist> matches = searchPlaylists(context, query);
    		Collections.sort(matches, new PlaylistComparator(this, query));
    		return MediaUtils.toCollectionPage(matches, offset, limit);
    	}
    	throw new InternalServerErrorException();
    }
    
    
    /**
     * Looks up album ids in the media table rows whose artist id matches, then maps them to cached
     * albums. If either the artist or album cache is null, the result is an empty list, not an
     * error.
     */
    private <U> List<U> queryAlbumsByArtist(Context context, Long artistId) {
    	List<U> result = null;
    	if (null == artists) {
    		result = new ArrayList<U>();
    	} else {
            String[] selectionArgs = new String[] { String.valueOf(artistId) };
        	// Each track row gives one album id, so an album with several tracks by this artist
        	// can appear more than once in resultIds.
        	List<Long> resultIds = MediaUtils.queryIds(
	        		context,
	        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
	        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	        		ALBUM_ID_PROJECTION, MediaStore.Audio.Media.ARTIST_ID + " LIKE ? ", selectionArgs,
	                MediaStore.Audio.Media.TITLE_KEY + " ASC"
	        	);
        	if (albums != null) {
        		result = albums.getItemsByIds(resultIds);
        	} else {
        		result = new ArrayList<U>();
        	}
    	}
    	return result;
    }
    
    /**
     * Selects ids of music rows where the given column equals id and the duration exceeds 10000
     * ms, ordered by track number, and lets the track cache run the query. For artist 12 the
     * arguments are {"12", "0", "10000"}, so a cached track of 7000 ms is not returned here.
     */
    private <U> List<U> queryTracksByField(Context context, Long id, String fieldName) {
    	List<U> result = null;
    	if (null == tracks) {
    		result = new ArrayList<U>();
    	} else {
            String where = fieldName + "=? AND is_music!=? AND duration>?";
            String[] selectionArgs = new String[] { String.valueOf(id), "0", "10000" };
        	result = tracks.queryItems(
        			context,
	        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
	        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	        		ID_PROJECTION, where, selectionArgs, MediaStore.Audio.Media.TRACK
	        	);
    	}
    	return result;
    }
    
    /**
     * With no selection or sort order, every member of the playlist is requested in the provider's
     * default order.
     */
    private <U> List<U> queryPlaylistTracks(Context context, Long playlistId) {
    	if (null == tracks) {
    		return new ArrayList<U>();
    	} else {
        	return tracks.queryItems(
        			context, null,
	                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
	                PLAYLIST_MEMBER_PROJECTION, null, null, null
	            );
    	}
    }
    

    /**
     * Finds music rows longer than 10000 ms whose title, artist or album contains the query, then
     * maps the ids to cached tracks. Wrapping with % makes each LIKE a substring test, so "love"
     * matches "Glove Box". A % or _ inside the query also acts as a wildcard, and a null query
     * becomes the text "null".
     */
    public <U> List<U> searchTracks(Context context, String query) throws InternalServerErrorException {
        String[] selectionArgs = new String[] { "%" + query + "%", "%" + query + "%", "%" + query + "%", "0", "10000" };
    	List<Long> resultIds = MediaUtils.queryIds(
                context,
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                ID_PROJECTION,
                "( " + MediaStore.Audio.Media.TITLE + " LIKE ? OR " + MediaStore.Audio.Media.ARTIST + " LIKE ? OR " + MediaStore.Audio.Media.ALBUM + " LIKE ? ) AND is_music!=? AND duration>?",
                selectionArgs, MediaStore.Audio.Media.TITLE_KEY + " ASC"
        	);
    	// The MediaStore query has already run before this check, so a missing cache still costs
    	// one provider query.
    	if (null != tracks) {
    		return tracks.getItemsByIds(resultIds);
    	}
    	throw new InternalServerErrorException();
    }
    
    /**
     * Searches the media table, so the matching artist id is returned once per track by that
     * artist, ordered by track title key.
     */
    public <U> List<U> searchArtists(Context context, String query) throws InternalServerErrorException {
        String[] selectionArgs = new String[] { "%" + query + "%" };
    	List<Long> resultIds = MediaUtils.queryIds(
                context,
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                ARTIST_ID_PROJECTION,
                MediaStore.Audio.Media.ARTIST + " LIKE ?",
                selectionArgs, MediaStore.Audio.Media.TITLE_KEY + " ASC"
        	);
    	if (null != artists) {
    		return artists.getItemsByIds(resultIds);
    	}
    	throw new InternalServerErrorException();
    }

    /**
     * Same as searchArtists, but matching album names and returning album ids.
     */
    public <U> List<U> searchAlbums(Context context, String query) throws InternalServerErrorException {
        String[] selectionArgs = new String[] { "%" + query + "%" };
    	List<Long> resultIds = MediaUtils.queryIds(
                context,
        		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                ALBUM_ID_PROJECTION,
                MediaStore.Audio.Media.ALBUM + " LIKE ?",
                selectionArgs, MediaStore.Audio.Media.TITLE_KEY + " ASC"
        	);
    	if (null != albums) {
    		return albums.getItemsByIds(resultIds);
    	}
    	throw new InternalServerErrorException();
    }
    
    /**
     * Searches external playlists by name, sorted by name, and resolves the ids against the
     * playlist cache.
     */
    public <U> List<U> searchPlaylists(Context context, String query) throws InternalServerErrorException {
        String[] selectionArgs = new String[] { "%" + query + "%" };
    	List<Long> resultIds = MediaUtils.queryIds(
                context, null,
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                PLAYLIST_ID_PROJECTION,
                MediaStore.Audio.Playlists.NAME + " LIKE ?",
                selectionArgs,
                MediaStore.Audio.Playlists.NAME + " ASC"
        	);
    	if (null != playlists) {
    		return playlists.getItemsByIds(resultIds);
    	}
    	throw new InternalServerErrorException();
    }

    /**
     * Gets the album's track ids from MediaStoreHelper and boxes them into a list sized to match,
     * so the track cache can resolve them.
     */
    public List<NetworkTrack> getAlbumTracks(Long albumId) {
		long[] trackids = MediaStoreHelper.getTrackIdsForAlbum(context, albumId);
    	List<Long> resultids = new ArrayList<Long>(trackids.length);
    	for (long trackid : trackids) {
    		resultids.add(trackid);
    	}
		return tracks.getItemsByIds(resultids);
    }

}
