/*
 * Serves paged lists of the account's own videos, liked videos, channels and channel videos, plus
 * video searches and followed music channels, and resolves playable files for videos. Each list
 * call counts the items its cached PagedResult already holds and turns that count into the next
 * page number. It then fires an asynchronous request, whose callback later merges the reply
 * through applyPage, and returns a snapshot copy of what is held at once. Cached results are
 * shared between calls and callbacks, so each result is locked while it is read or changed. Every
 * session event wipes all caches, so lists restart from page one under the new authorization.
 */
package com.belberio.android.sdk.vimeosource.library;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.belberio.android.sdk.vimeosource.library.api.VimeoApi;
import com.belberio.android.sdk.vimeosource.library.api.player.DownloadedFileLruCache;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.ResultSearch;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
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
import java.util.Map;

import retrofit.RestAdapter;

public class VimeoProvider extends AbstractDataProvider implements SessionListener {

	private static final String TAG = VimeoProvider.class.getName();
	private VimeoSession session;
	private VimeoApi api;
	/**
	 * Single-list results for the account's own collections; each is null until first requested
	 * and set back to null by release.
	 */
	private PagedResult<User> userResult;
	private PagedResult<Track> tracksResult;
	private PagedResult<Track> favoriteTracksResult;
	private PagedResult<Playlist> userPlaylistsResult;
	private PagedResult<Playlist> followedPlaylistsResult;

	/**
	 * Per-key results keyed by search query, channel id and channel id respectively; each cache
	 * keeps at most 10 keys and evicts the least recently used one.
	 */
	private LruCache<String, PagedResult<Track>> searchResults = new LruCache<String, PagedResult<Track>>(
			10);
	private LruCache<String, PagedResult<Track>> playlistTracksResults = new LruCache<String, PagedResult<Track>>(
			10);
	private LruCache<String, PagedResult<Playlist>> playlistResults = new LruCache<String, PagedResult<Playlist>>(
			10);
	private Context context;

	/**
	 * Holds up to four downloaded files keyed by video id, checked before any network request in
	 * getTrackFile.
	 */
	DownloadedFileLruCache fileCache = new DownloadedFileLruCache(4);

	/**
	 * Registers itself as a listener before setApi, because setApi loads or requests the token and
	 * that reply notifies listeners through onTokenRefreshed; in the other order the first refresh
	 * would go unseen.
	 */
	public VimeoProvider(int id, VimeoSession session, RestAdapter.LogLevel logLevel) {
		super(id);
		this.session = session;
		this.api = new VimeoApi(logLevel);
		this.session.addListener(this);
		this.session.setApi(api);
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void release() {
		// clear cached results
		clearCache(searchResults);
		clearCache(playlistTracksResults);
		clearCache(playlistResults);
		clearCache(fileCache);
		// Dropping these makes the next getTracks, getPlaylists, getFavoriteTracks or
		// getFollowedPlaylists call start from a new, empty state-1 result.
		userResult = null;
		tracksResult = null;
		favoriteTracksResult = null;
		followedPlaylistsResult = null;
		userPlaylistsResult = null;
	}

	// ===== tracks request ====///

	@Override
	public File getTrackFile(Track track, final DownloadCallback callback) {
		// Returns the cached file on a hit; on a miss it returns null, and the caller's callback
		// goes to the config request's VideoConfigCallback.
		File file = null;
		// With no track or no data id, the caller still gets one completion call, with null, and
		// null is returned.
		if (track == null || track.getDataId() == null) {
			if (callback != null) {
				callback.onDownloadCompleted(null);
			}
		} else {
			// Every track passed here must be a VimeoVideo, or the cast throws ClassCastException.
			VimeoVideo vimeoVideo = (VimeoVideo) track;
			file = fileCache.get(vimeoVideo.getVideoId());
			// Only a cache miss starts a request; a hit returns the file and makes no callback
			// call.
			if (file == null) {
				api.getPlayerService().getVideoConfig(
						vimeoVideo.getVideoId(),
						new VideoConfigCallback(this, vimeoVideo, callback));
			}
		}
		return file;
	}

	@Override
	public PagedResult<Track> getTracks(int offset) {
		// The page is derived from the items held, not from the offset argument; for example, 20
		// items held give page 20/10+1 = 3 at 10 per page.
		tracksResult = ensureResult(tracksResult);
		int pageIndex = (syncSize(tracksResult) / 10) + 1;
		int perPage = 10;

		// After syncSize the state is 1 or 2, and only 1 starts a request; the callback gets the
		// page and page size so applyPage can check the reply.
		if (tracksResult.getResultCode() == 1) {
			api.getVimeoService().fetchMyVideos(
					session.getAuthorization(),
					pageIndex,
					perPage,
					new UserTracksCallback(this, tracksResult, pageIndex, perPage));
		} else {
			// Already complete: state 2 is kept and the held items are returned without a request.
			tracksResult.setResultCode(2);
		}

		// The request is asynchronous, so this copy holds only the items merged before this call;
		// later pages appear on later calls.
		return copyWithSourceId(tracksResult, getId());
	}

	@Override
	public PagedResult<Artist> getArtists(int offset) {
		// Operations with no backing request throw UnsupportedOperationException, here and in each
		// other override that does only that.
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getPlaylists(int offset) {
		// Same paging scheme as getTracks, applied to the account's channels.
		userPlaylistsResult = ensureResult(userPlaylistsResult);
		int pageIndex = (syncSize(userPlaylistsResult) / 10) + 1;
		int perPage = 10;

		if (userPlaylistsResult.getResultCode() == 1) {
			api.getVimeoService().fetchMyChannels(
					session.getAuthorization(),
					pageIndex,
					perPage,
					new UserPlaylistsCallback(this, userPlaylistsResult, pageIndex, perPage));
		} else {
			userPlaylistsResult.setResultCode(2);
		}
		return copyWithSourceId(userPlaylistsResult, getId());
	}

	@Override
	public PagedResult<Album> getAlbums(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getFavoriteTracks(int offset) {
		// Same paging scheme as getTracks, applied to liked videos.
		favoriteTracksResult = ensureResult(favoriteTracksResult);
		int pageIndex = (syncSize(favoriteTracksResult) / 10) + 1;
		int perPage = 10;

		if (favoriteTracksResult.getResultCode() == 1) {
			api.getVimeoService().fetchLikedVideos(
					session.getAuthorization(),
					pageIndex,
					perPage,
					new LikedTracksCallback(this, favoriteTracksResult, pageIndex, perPage));
		} else {
			favoriteTracksResult.setResultCode(2);
		}
		return copyWithSourceId(favoriteTracksResult, getId());
	}

	@Override
	public PagedResult<Track> getTracksForUser(String userId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getPlaylistsForUser(String userId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public AuthHandler getAuthHandler() {
		// The session is the auth handler, so connect and disconnect go through VimeoSession.
		return session;
	}

	@Override
	public boolean recordAllowed() {
		return false;
	}

	@Override
	public PagedResult<Album> getAlbumsFromTrack(String trackId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getTracksForArtist(String artistId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getTracksForAlbum(String albumId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getTracksForPlaylist(String playlistId, int offset) {
		// Per-channel result from the LRU cache; a channel evicted after ten other channels
		// restarts at page one on its next call.
		PagedResult<Track> playlistTracksResult = getOrCreateResult(playlistTracksResults, playlistId);
		int pageIndex = (syncSize(playlistTracksResult) / 10) + 1;
		int perPage = 10;

		if (playlistTracksResult.getResultCode() == 1) {
			api.getVimeoService()
					.fetchChannelVideos(
							session.getAuthorization(),
							playlistId,
							pageIndex,
							perPage,
							new PlaylistTracksCallback(this, playlistTracksResult, pageIndex, perPage));
		} else {
			playlistTracksResult.setResultCode(2);
		}
		return copyWithSourceId(playlistTracksResult, getId());
	}

	@Override
	public PagedResult<Album> getAlbumForArtist(String artistId, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> searchTracks(String query, int offset) {
		// Each distinct query has its own cached result, so paging one query never advances
		// another; results are asked for with the fixed sort "relevant".
		PagedResult<Track> searchResult = getOrCreateResult(searchResults, query);
		int pageIndex = (syncSize(searchResult) / 10) + 1;
		int perPage = 10;

		if (searchResult.getResultCode() == 1) {
			api.getVimeoService().searchVideos(
					session.getAuthorization(),
					query,
					"relevant", pageIndex,
					perPage,
					new SearchTracksCallback(this, searchResult, pageIndex, perPage));
		} else {
			searchResult.setResultCode(2);
		}
		return copyWithSourceId(searchResult, getId());
	}

	@Override
	public PagedResult<Artist> searchArtists(String query, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Album> searchAlbums(String query, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> searchPlaylists(String query, int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getAllTracks(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Album> getAllAlbums(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Artist> getAllArtists(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getAllPlaylists(int offset) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Track> getTrackForId(String trackId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Artist> getArtistForId(String artistId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Album> getAlbumForId(String albumId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PagedResult<Playlist> getPlaylistForId(String playlistId) {
		PagedResult<Playlist> playlistResult = getOrCreateResult(playlistResults, playlistId);
		// Unlike the list calls, this callback gets the item offset rather than the page and page
		// size; for example, 0 items held give offset 0 and page 1.
		int offset = syncSize(playlistResult);
		int pageIndex = (offset / 10) + 1;
		int perPage = 10;

		if (playlistResult.getResultCode() == 1) {
			api.getVimeoService()
					.fetchChannel(
							session.getAuthorization(),
							playlistId,
							pageIndex,
							perPage,
							new PlaylistLoadCallback(this, playlistResult, offset));
		} else {
			playlistResult.setResultCode(2);
		}
		return copyWithSourceId(playlistResult, getId());
	}

	/**
	 * Not an override; it pages like getTracks but requests channels of a fixed category sorted by
	 * followers.
	 */
	public PagedResult<Playlist> getFollowedPlaylists(int offset) {

		followedPlaylistsResult = ensureResult(followedPlaylistsResult);
		int pageIndex = (syncSize(followedPlaylistsResult) / 10) + 1;
		int perPage = 10;

		if (followedPlaylistsResult.getResultCode() == 1) {
			api.getVimeoService().fetchCategoryChannels(
					session.getAuthorization(),
					"music",
					"followers",
					pageIndex,
					perPage,
					new SearchPlaylistsCallback(this, followedPlaylistsResult, pageIndex,
							perPage));
		} else {
			followedPlaylistsResult.setResultCode(2);
		}
		return copyWithSourceId(followedPlaylistsResult, getId());
	}

	// ==== Session Listeners ===== //

	@Override
	public void onUnlinked() {
		// Each session event (unlink, auth success, auth failure, token refresh) drops all cached
		// data, because that data was fetched under the previous authorization.
		release();
	}

	@Override
	public void onAuthSuccess() {
		release();
	}

	@Override
	public void onAuthFailure() {
		release();
	}

	@Override
	public void onTokenRefreshed() {
		release();
	}

	// ===== utils ====///
	// result states: 1 next page to load, 0 partially loaded, 2 fully loaded, 42 page mismatch

	// remove all entries
	private static <U> void clearCache(LruCache<String, U> cache) {
		// Keys are read from a snapshot copy rather than the live map, so removing entries never
		// disturbs the iteration.
		Map<String, U> snapshot = cache.snapshot();
		for (String key : snapshot.keySet()) {
			cache.remove(key);
		}
	}

	// get or create the cached result for a key
	private static <T extends Data> PagedResult<T> getOrCreateResult(
			LruCache<String, PagedResult<T>> cache,
			String key) {

		// A key gets at most one result while it stays cached; the same instance goes to callbacks
		// and later calls, so merged replies build up in it.
		PagedResult<T> result = cache.get(key);
		if (result == null) {
			// A new result starts at state 1, with both request id and query set to the lookup key.
			result = new PagedResult<T>();
			result.setResultList(new ArrayList<T>());
			result.setResultCode(1);
			result.setRequestId(key);
			result.setQuery(key);
			cache.put(key, result);
		}
		return result;
	}

	// update the state of the result and return the current offset
	private static <T> int syncSize(PagedResult<T> result) {
		// Locked because callbacks change the result. The state ends as 1 unless it was already 2
		// and the held count equals the total. For example, total 45 with 30 held sets state 1 and
		// returns 30. A partial 0 or a mismatch 42 also becomes 1, so the next call requests a
		// page again.
		synchronized (result) {
			int currentOffset = result.getResultList().size();
			if (result.getTotal() == currentOffset) {
				// terminé
			} else {
				result.setResultCode(1);
			}
			if (result.getResultCode() != 2) {
				result.setResultCode(1);
			}
			return currentOffset;
		}
	}

	// create returned instance depending on the source
	static <T extends Data> PagedResult<T> copyWithSourceId(PagedResult<T> result, int sourceId) {
		PagedResult<T> copy = new PagedResult<T>();
		// The copy is made under the same lock, so a reply merged midway cannot tear the list.
		// Only the list is new and unmodifiable; the items are shared with the cache and get the
		// source id set in place.
		synchronized (result) {
			copy.setQuery(result.getQuery());
			List<T> items = new ArrayList<T>();
			items.addAll(result.getResultList());
			for (T item : items) {
				item.setSourceId(sourceId);
			}
			copy.setResultList(Collections.unmodifiableList(items));
			copy.setTotal(result.getTotal());
			copy.setResultCode(result.getResultCode());
			copy.setRequestId(result.getRequestId());
			return copy;
		}
	}

	// create an empty result if needed
	private static <T> PagedResult<T> ensureResult(PagedResult<T> result) {
		// Lazily builds an empty state-1 result; unlike getOrCreateResult, it sets no request id
		// or query.
		if (result == null) {
			result = new PagedResult<T>();
			result.setResultList(new ArrayList<T>());
			result.setResultCode(1);
		}
		return result;
	}

	// merge list
	private static <T>  List<T> mergeLists(List<T> originalList, List<? extends T> newList) {
		// Always returns a new list, and a null input counts as empty; for example, 20 held plus
		// 10 received gives 30.
		List<T> items = new ArrayList<T>();
		if (originalList != null) {
			items.addAll(originalList);
		}
		if (newList != null) {
			items.addAll(newList);
		}
		return items;
	}

	/**
	 * For single-item replies: when the held count equals pageIndex, the list is replaced by a
	 * one-item list and the state is set to 2; any other count sets 42 and keeps the list.
	 */
	static <T extends Data, U extends T> void appendItem(int pageIndex, PagedResult<T> result, U item) {
		synchronized (result) {
			int expectedTotal = result.getTotal();
			int offset = result.getResultList().size();
			result.setTotal(expectedTotal);
			if (offset == pageIndex) {
				List<T> listItem = new ArrayList<T>();
				listItem.add(item);
				result.setResultList(listItem);
				result.setResultCode(2);
			} else {
				result.setResultCode(42);
			}
		}
	}

	/**
	 * A page is accepted only if the server's page and per-page values match the request.
	 * Otherwise the state becomes 42 and the items are kept. A page is merged only while the items
	 * held fill the pages before it, so a second reply for a page already held changes nothing.
	 */
	static <T extends Data> void applyPage(int pageIndex, int perPage, PagedResult<T> result,
			ResultSearch<? extends T> resultSearch) {
		synchronized (result) {
			int expectedTotal = result.getTotal();
			int page = resultSearch.getPage();
			int receivedPerPage = resultSearch.getPerPage();
			int total = resultSearch.getTotal();
			// The server's total replaces the held one, and syncSize later compares the held item
			// count against it.
			if (expectedTotal != total) {
				result.setTotal(total);
			}
			// On a mismatch the total is still updated above, but nothing is merged.
			if (page != pageIndex || receivedPerPage != perPage) {
				result.setResultCode(42);
			} else if (result.getResultList().size() == (pageIndex - 1) * perPage) {
				List<T> items = mergeLists(result.getResultList(), resultSearch.getData());
				result.setResultList(items);
				// For example, a total of 45 after merging to 30 items sets 0; syncSize turns that
				// into 1 on the next call, which then asks for page 4.
				if (total > items.size()) {
					result.setResultCode(0);
				} else {
					result.setResultCode(2);
				}
			}
		}
	}
}
