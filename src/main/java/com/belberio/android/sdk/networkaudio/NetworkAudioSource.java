/*
 * Serves tracks, albums, artists and playlists from a networked server through the shared
 * data-provider interface, loading each list one page at a time. Every query keeps one mutable
 * PagedResult, either in a field for the full listings or in a 20-entry LRU map keyed by id or
 * search text. A getter uses syncSize to decide whether more items are needed, starts an
 * asynchronous API request whose offset is the count already held, and returns a copy from
 * copyWithSourceId at once. applyPage merges a received page into a collection under that
 * collection's lock, and the callback classes give listeners a fresh copy when onLoaded runs.
 * Track files come from a downloaded-file cache, and a download is started on a miss.
 */
package com.belberio.android.sdk.networkaudio;

import android.content.Context;
import android.util.LruCache;

import com.belberio.android.sdk.networkaudio.session.SessionCounter;
import com.belberio.android.sdk.networkaudio.session.download.DownloadedFileLruCache;
import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.model.NetworkUser;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkAudioSource extends AbstractDataProvider {
	/* package */ SessionCounter service;

	/**
	 * Downloaded track files keyed by track data id; read by getTrackFile and emptied by release.
	 */
	private DownloadedFileLruCache fileCache;

	/**
	 * One collection for each full listing, created on first use by the matching getAll method and
	 * never evicted.
	 */
	private PagedResult<Track> tracks;
	private PagedResult<Artist> artists;
	private PagedResult<Album> albums;
	private PagedResult<Playlist> playlists;

	/**
	 * Per-query collections keyed by the id or text of the request; this holds for every map
	 * below. Eviction drops what was loaded, so that query starts again from an empty collection
	 * on its next request.
	 */
	private LruCache<String, PagedResult<Track>> tracksByArtist;
	private LruCache<String, PagedResult<Track>> tracksByAlbum;
	private LruCache<String, PagedResult<Track>> tracksByPlaylist;

	private LruCache<String, PagedResult<Album>> albumsByTrack;
	private LruCache<String, PagedResult<Album>> albumsByArtist;

	/**
	 * Keyed by the raw search text, which is also sent to the API without parsing.
	 */
	private LruCache<String, PagedResult<Track>> searchedTracks;
	private LruCache<String, PagedResult<Artist>> searchedArtists;
	private LruCache<String, PagedResult<Album>> searchedAlbums;
	private LruCache<String, PagedResult<Playlist>> searchedPlaylists;

	/**
	 * Single-item lookups still go through paged collections, so they share the load, merge and
	 * copy steps of the lists.
	 */
	private LruCache<String, PagedResult<Track>> trackById;
	private LruCache<String, PagedResult<Artist>> artistById;
	private LruCache<String, PagedResult<Album>> albumById;
	private LruCache<String, PagedResult<Playlist>> playlistById;

	private Context context;

	@Override
	public void init(final Context context) {
		this.context = context;
	}

	@Override
	public void release() {
		// Iterates a snapshot of the keys, so removing entries does not alter the map being
		// walked; only the file cache is emptied, and the metadata collections stay.
		for (String key : fileCache.snapshot().keySet()) {
			fileCache.remove(key);
		}
	}

	@Override
	public boolean recordAllowed() {
		return true;
	}

	/**
	 * Passes id 0 and leaves the session counter, the file cache and every collection map unset.
	 */
	protected NetworkAudioSource() {
		super(0);
	}

	/**
	 * A source for one discovered server: its session counter and the cache of downloaded files.
	 */
	public NetworkAudioSource(int id, SessionCounter service, DownloadedFileLruCache fileCache) {
		super(id);
		this.service = service;
		this.fileCache = fileCache;
		// LruCache counts one per entry by default, so each map keeps at most 20 collections.
		tracksByArtist = new LruCache<String, PagedResult<Track>>(20);
		tracksByAlbum = new LruCache<String, PagedResult<Track>>(20);
		tracksByPlaylist = new LruCache<String, PagedResult<Track>>(20);
		albumsByTrack = new LruCache<String, PagedResult<Album>>(20);
		albumsByArtist = new LruCache<String, PagedResult<Album>>(20);
		searchedTracks = new LruCache<String, PagedResult<Track>>(20);
		searchedArtists = new LruCache<String, PagedResult<Artist>>(20);
		searchedAlbums = new LruCache<String, PagedResult<Album>>(20);
		searchedPlaylists = new LruCache<String, PagedResult<Playlist>>(20);
		trackById = new LruCache<String, PagedResult<Track>>(20);
		artistById = new LruCache<String, PagedResult<Artist>>(20);
		albumById = new LruCache<String, PagedResult<Album>>(20);
		playlistById = new LruCache<String, PagedResult<Playlist>>(20);
	}

	public SessionCounter getSessionCounter() {
		return service;
	}

	/**
	 * Returns the number of loaded items while holding the lock of the
	 * PagedResult object; the collection is flagged for loading again unless
	 * it is already complete.
	 */
	private static <T> int syncSize(final PagedResult<T> collection) {
		synchronized (collection) {
			final int size = collection.getResultList().size();
			// After both checks the code is 2 only if it was already 2 and the list holds total
			// items; any other code, 0 and 42 included, becomes 1. Example: total 50, 20 held,
			// code 0 gives code 1 and returns 20, the offset of the next request.
			if (collection.getTotal() != size) {
				collection.setResultCode(1);
			}
			if (collection.getResultCode() != 2) {
				collection.setResultCode(1);
			}
			return size;
		}
	}

	/**
	 * Sets code 2 when the list already holds the server's total; otherwise the code is left as it
	 * is.
	 */
	private static <T> void markComplete(final PagedResult<T> collection) {
		// Taken under the same lock as applyPage, so a page applied meanwhile keeps its code.
		synchronized (collection) {
			if (collection.getTotal() == collection.getResultList().size()) {
				collection.setResultCode(2);
			}
		}
	}

	/**
	 * Returns the collection cached under the key, or creates one with code 1 and stores it, so
	 * repeated requests for a key append to one shared list.
	 */
	private static <T extends Data> PagedResult<T> getOrCreateCollection(final LruCache<String, PagedResult<T>> map,
			final String ressourceId) {
		PagedResult<T> collection = map.get(ressourceId);
		if (collection == null) {
			collection = new PagedResult<T>();
			collection.setResultCode(1);
			// The request id carries the key, so every snapshot of this collection names the query
			// it belongs to.
			collection.setRequestId(ressourceId);
			map.put(ressourceId, collection);
		}
		return collection;
	}

	private static <T extends Data> PagedResult<T> ensureCollection(final PagedResult<T> collection) {
		// A new collection is marked 1 and has no request id set. Callers that need
		// one set it afterwards.
		if (collection == null) {
			PagedResult<T> result = new PagedResult<T>();
			result.setResultCode(1);
			return result;
		}
		return collection;
	}

	/* package */ static <T extends Data> PagedResult<T> copyWithSourceId(PagedResult<T> collection, int sourceId) {
		// Builds a detached snapshot under the collection's lock. The list is copied and made
		// unmodifiable, so later pages do not show through, but the elements are the same objects
		// and get their source id set in place. The request id is written to both requestId and
		// query. Example: 30 albums held with total 45 give a snapshot of those 30, total 45 and
		// the same code.
		PagedResult<T> res = new PagedResult<T>();
		synchronized (collection) {

			res.setRequestId(collection.getRequestId());

			List<T> list = new ArrayList<T>();
			list.addAll(collection.getResultList());

			for (T element : list) {
				element.setSourceId(sourceId);
			}

			res.setResultList(Collections.unmodifiableList(list));
			res.setTotal(collection.getTotal());
			res.setResultCode(collection.getResultCode());
			res.setQuery(collection.getRequestId());
			return res;
		}
	}

	/**
	 * Returns a new list with both inputs in order, skipping any input that is null; neither input
	 * is modified.
	 */
	private static <T> List<T> concatLists(List<T> list1, List<? extends T> list2) {
		List<T> res = new ArrayList<T>();
		if (list1 != null) {
			res.addAll(list1);
		}
		if (list2 != null) {
			res.addAll(list2);
		}
		return res;
	}

	/**
	 * Apply networkCollection on PagedResult, taking into account
	 * synchronization and offset problems
	 */
	/* package */ static <T extends Data> void applyPage(PagedResult<T> collection, NetworkCollectionJson<? extends T> result) {

		synchronized (collection) {
			final int collectionTotal = collection.getTotal();
			final int collectionOffset = collection.getResultList().size();

			final int networkTotal = result.getTotal();
			final int networkOffset = result.getOffset();

			// The server's total replaces the cached one even when the page itself is rejected
			// below.
			if (collectionTotal != networkTotal) {
				collection.setTotal(networkTotal);
			}
			// A page is accepted only when its offset equals the number of items held. Example: 20
			// held, total 30, a page at offset 20 with 10 items gives 30 items and code 2; with 5
			// items, 25 items and code 0. If two requests with offset 20 were sent, the later page
			// finds more than 20 held, is dropped and gets code 42, which the next syncSize turns
			// back into 1.
			if (collectionOffset == networkOffset) {
				List<? extends T> networkAdditions = result.getData();
				// The old list is replaced by a new one rather than appended to.
				List<T> resultCollection = concatLists(collection.getResultList(), networkAdditions);
				collection.setResultList(resultCollection);

				if (resultCollection.size() == networkTotal) {
					collection.setResultCode(2);
				} else {
					collection.setResultCode(0);
				}
			} else {
				collection.setResultCode(42);
			}
		}
	}

	/**
	 * The paged getters without 'All' in their name are not served by this source and throw; full
	 * listings go through getAllTracks, getAllAlbums, getAllArtists and getAllPlaylists.
	 */
	@Override
	public PagedResult<Track> getTracks(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Artist> getArtists(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getPlaylists(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Album> getAlbums(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getTrackSelection(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getRelatedTracks(String trackDataFId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getRelatedPlaylists(String trackDataFId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Album> getAlbumsFromTrack(String trackDataFId, int offset) {
		PagedResult<Album> collection = getOrCreateCollection(albumsByTrack, trackDataFId);
		int size = syncSize(collection);
		// After syncSize the code is 1 unless the collection was marked 2 and is full, so the else
		// branch handles only complete collections.
		if (collection.getResultCode() == 1) {
			try {
				// The key must parse as a long; otherwise no request is sent and the snapshot
				// carries code 42, which the next call resets to 1 before parsing again.
				long trackId = Long.parseLong(trackDataFId);

				service.getSession().getApi().getAlbumsForTrack(trackId, size, null, new AlbumsFromTrackCallback(this, collection));

			} catch (NumberFormatException e) {
				collection.setResultCode(42);
				return copyWithSourceId(collection, getId());
			}
		} else {
			// The code is set to 2 only while the collection is still complete under its lock.
			markComplete(collection);
		}
		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Album> getAlbumForArtist(String artistDataFId, int offset) {
		PagedResult<Album> collection = getOrCreateCollection(albumsByArtist, artistDataFId);
		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {
			try {
				long artistId = Long.parseLong(artistDataFId);

				service.getSession().getApi().getAlbumsForArtist(artistId, size, null, new AlbumsForArtistCallback(this, collection));
			} catch (NumberFormatException e) {
				collection.setResultCode(42);
				return copyWithSourceId(collection, getId());
			}
		} else {
			markComplete(collection);
		}
		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Track> getTracksForArtist(final String artistDataFId, final int offset) {
		PagedResult<Track> collection = getOrCreateCollection(tracksByArtist, artistDataFId);
		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {
			try {
				long artistId = Long.parseLong(artistDataFId);

				service.getSession().getApi().getTracksForArtist(artistId, size, null, new TracksForArtistCallback(this, collection));
			} catch (NumberFormatException e) {
				collection.setResultCode(42);
				return copyWithSourceId(collection, getId());
			}
		} else {
			markComplete(collection);
		}
		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Track> getTracksForAlbum(final String albumDataFId, final int offset) {
		PagedResult<Track> collection = getOrCreateCollection(tracksByAlbum, albumDataFId);
		collection.setRequestId(albumDataFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {
			try {
				long albumId = Long.parseLong(albumDataFId);

				service.getSession().getApi().getTracksForAlbum(albumId, size, null, new TracksForAlbumCallback(this, collection));
			} catch (NumberFormatException e) {
				collection.setResultCode(42);
				return copyWithSourceId(collection, getId());
			}
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Track> getTracksForPlaylist(final String playlistFId, final int offset) {
		PagedResult<Track> collection = getOrCreateCollection(tracksByPlaylist, playlistFId);
		collection.setRequestId(playlistFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {
			try {
				long playlistId = Long.parseLong(playlistFId);

				service.getSession().getApi().getTracksForPlaylist(playlistId, size, null, new TracksForPlaylistCallback(this, collection));
			} catch (NumberFormatException e) {
				collection.setResultCode(42);
				return copyWithSourceId(collection, getId());
			}
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Track> searchTracks(final String searchText, final int offset) {
		PagedResult<Track> collection = getOrCreateCollection(searchedTracks, searchText);
		collection.setRequestId(searchText);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().searchTracks(searchText, size, null, new TrackSyncCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Artist> searchArtists(final String searchText, final int offset) {
		PagedResult<Artist> collection = getOrCreateCollection(searchedArtists, searchText);
		collection.setRequestId(searchText);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().searchArtists(searchText, size, null, new ArtistSyncCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Album> searchAlbums(final String searchText, final int offset) {
		PagedResult<Album> collection = getOrCreateCollection(searchedAlbums, searchText);
		collection.setRequestId(searchText);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().searchAlbums(searchText, size, null, new AlbumSyncCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Playlist> searchPlaylists(final String searchText, final int offset) {
		PagedResult<Playlist> collection = getOrCreateCollection(searchedPlaylists, searchText);
		collection.setRequestId(searchText);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().searchPlaylists(searchText, size, null, new PlaylistSyncCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Track> getAllTracks(final int offset) {
		// The full listing lives in a field instead of a map, so it is never evicted;
		// ensureCollection leaves its request id unset.
		tracks = ensureCollection(tracks);

		int size = syncSize(tracks);
		if (tracks.getResultCode() == 1) {

			service.getSession().getApi().getAllTracks(size, null, new AllTracksCallback(this, tracks));
		} else {
			markComplete(tracks);
		}

		return copyWithSourceId(tracks, getId());
	}

	@Override
	public PagedResult<Album> getAllAlbums(final int offset) {
		// Same flow as getAllTracks for the albums field, answered through AllAlbumsCallback.
		albums = ensureCollection(albums);

		int size = syncSize(albums);
		if (albums.getResultCode() == 1) {

			service.getSession().getApi().getAllAlbums(size, null, new AllAlbumsCallback(this, albums));
		} else {
			markComplete(albums);
		}

		return copyWithSourceId(albums, getId());
	}

	@Override
	public PagedResult<Artist> getAllArtists(final int offset) {
		// Same flow as getAllTracks for the artists field, answered through AllArtistsCallback.
		artists = ensureCollection(artists);

		int size = syncSize(artists);
		if (artists.getResultCode() == 1) {

			service.getSession().getApi().getAllArtists(size, null, new AllArtistsCallback(this, artists));
		} else {
			markComplete(artists);
		}

		return copyWithSourceId(artists, getId());
	}

	@Override
	public PagedResult<Playlist> getAllPlaylists(final int offset) {
		// Same flow as getAllTracks for the playlists field, answered through
		// AllPlaylistsCallback.
		playlists = ensureCollection(playlists);

		int size = syncSize(playlists);
		if (playlists.getResultCode() == 1) {

			service.getSession().getApi().getAllPlaylists(size, null, new AllPlaylistsCallback(this, playlists));
		} else {
			markComplete(playlists);
		}

		return copyWithSourceId(playlists, getId());
	}

	@Override
	public PagedResult<Track> getTrackForId(String dataFId) {
		// The id string goes to the API as is, with the held size as offset; TrackByIdCallback
		// reports the result.
		PagedResult<Track> collection = getOrCreateCollection(trackById, dataFId);
		collection.setRequestId(dataFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().getTrack(dataFId, size, null, new TrackByIdCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Artist> getArtistForId(String dataFId) {
		// Same as getTrackForId, for artists in artistById through ArtistByIdCallback.
		PagedResult<Artist> collection = getOrCreateCollection(artistById, dataFId);
		collection.setRequestId(dataFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().getArtist(dataFId, size, null, new ArtistByIdCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Album> getAlbumForId(String dataFId) {
		// Same as getTrackForId, for albums in albumById through AlbumByIdCallback.
		PagedResult<Album> collection = getOrCreateCollection(albumById, dataFId);
		collection.setRequestId(dataFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().getAlbum(dataFId, size, null, new AlbumByIdCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	@Override
	public PagedResult<Playlist> getPlaylistForId(String dataFId) {
		// Same as getTrackForId, for playlists in playlistById through PlaylistByIdCallback.
		PagedResult<Playlist> collection = getOrCreateCollection(playlistById, dataFId);
		collection.setRequestId(dataFId);

		int size = syncSize(collection);
		if (collection.getResultCode() == 1) {

			service.getSession().getApi().getPlaylist(dataFId, size, null, new PlaylistByIdCallback(this, collection));
		} else {
			markComplete(collection);
		}

		return copyWithSourceId(collection, getId());
	}

	public PagedResult<User> getCurrentUser() {
		// Builds a fresh, uncached result holding only the session's user, marked code 2 with
		// total 1; unlike the other getters, it is not stamped with a source id.
		NetworkUser user = service.getSession().getUser();
		List<User> users = new ArrayList<User>();
		users.add(user);

		PagedResult<User> collection = ensureCollection(null);
		collection.setResultList(users);
		collection.setTotal(1);
		collection.setResultCode(2);
		collection.setRequestId(user.getDataId());
		collection.setRequestId(user.getDataId());
		return collection;
	}

	@Override
	public AuthHandler getAuthHandler() {
		return service;
	}

	@Override
	public File getTrackFile(final Track track, final DownloadCallback downloadCallback) {
		// Returns the cached file at once, or null on a miss after starting a download keyed by
		// the track's data id; the caller's callback and the file cache are handed to the
		// download's callback.
		File cachedFile = this.fileCache.get(track.getDataId());
		if (cachedFile == null) {
			service.getSession().getApi().downloadTrack(track.getDataId(), new com.belberio.android.sdk.networkaudio.session.download.DownloadCallback(track
					.getDataId(), downloadCallback, this.fileCache));
		}
		return cachedFile;
	}

}
