/*
 * Serves SoundCloud tracks, playlists, users and genres to the data-provider framework as paged
 * results that grow as network responses arrive. Each getter finds or creates a shared
 * PagedResult, held in an LruCache by key or in a field for the signed-in account, lets
 * resetAndGetSize decide whether another page is due, starts an asynchronous request with a loader
 * bound to that result and offset, and returns an immutable copy at once. appendPage and
 * setSingleItem merge responses into a result under its lock. Authentication events clear the
 * keyed caches and the account results so later calls start over.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.belberio.android.sdk.soundcloudsource.library.api.SoundcloudApi;
import com.belberio.android.sdk.soundcloudsource.library.download.DownloadedFileCache;
import com.belberio.android.sdk.soundcloudsource.library.download.SoundcloudDownloader;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit.RestAdapter;

public class SoundcloudLibrary extends AbstractDataProvider implements SoundcloudConnectionListener {
    private Context context;
    private ConnectionManager session;

    RestAdapter.LogLevel logLevel;
    SoundcloudApi soundcloudApi;

    private LruCache<String, PagedResult<Track>> searchTracksCache;
    private LruCache<String, PagedResult<Playlist>> searchPlaylistsCache;
    private LruCache<String, PagedResult<Track>> trackByIdCache;
    private LruCache<String, PagedResult<Playlist>> playlistByIdCache;
    private LruCache<String, PagedResult<User>> userCache;
    private LruCache<String, PagedResult<Track>> playlistTracksCache;
    private LruCache<String, PagedResult<Track>> tracksByQueryCache;
    private LruCache<String, PagedResult<Track>> tracksByGenreCache;
    private LruCache<String, PagedResult<Playlist>> playlistsByGenreCache;
    private LruCache<String, PagedResult<Track>> tracksByTagCache;
    private DownloadedFileCache downloadCache;

    private PagedResult<Genre> genres;
    private PagedResult<Genre> genreTags;
    private PagedResult<Track> likedTracks;
    private PagedResult<Playlist> playlists;
    private PagedResult<Track> tracks;
    private PagedResult<User> followers;
    private PagedResult<User> followings;
    PagedResult<Track> tracksPage;

    /**
     * Registers with the session first so the auth callbacks can reset state. Each LruCache holds
     * up to 10 keys; when a key is evicted, the next call for it starts again from an empty
     * result.
     */
    public SoundcloudLibrary(int id, ConnectionManager session, RestAdapter.LogLevel logLevel) {
        super(id);
        this.logLevel = logLevel;
        this.session = session;
        session.addListener(this);
        soundcloudApi = new SoundcloudApi(this.logLevel);

        searchTracksCache = new LruCache<>(10);
        searchPlaylistsCache = new LruCache<>(10);
        trackByIdCache = new LruCache<>(10);
        playlistByIdCache = new LruCache<>(10);
        userCache = new LruCache<>(10);
        playlistTracksCache = new LruCache<>(10);
        tracksByQueryCache = new LruCache<>(10);
        tracksByGenreCache = new LruCache<>(10);
        playlistsByGenreCache = new LruCache<>(10);
        tracksByTagCache = new LruCache<>(10);
        downloadCache = new DownloadedFileCache(4);
    }

    /**
     * Empties every keyed cache, including the download cache and the per-user caches declared
     * further down; the account fields are reset separately by clearAccountResults.
     */
    @Override public void release() {
        clearCache(searchTracksCache);
        clearCache(searchPlaylistsCache);
        clearCache(trackByIdCache);
        clearCache(playlistByIdCache);
        clearCache(userCache);
        clearCache(playlistTracksCache);
        clearCache(tracksByQueryCache);
        clearCache(tracksByGenreCache);
        clearCache(playlistsByGenreCache);
        clearCache(tracksByTagCache);
        clearCache(downloadCache);
        clearCache(userTracksCache);
        clearCache(userPlaylistsCache);
        clearCache(userFavoritesCache);
    }

    @Override public boolean recordAllowed() {
        return false;
    }

    /**
     * Besides keeping the context, asks the explore service for categories with an
     * ExploreCallback.
     */
    @Override public void init(Context context) {
        this.context = context;
        registerGenreListener();
    }

    @Override public PagedResult<Album> getAlbumsFromTrack(String trackId, int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Track> getTracksForArtist(String artistId, int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Track> getTracksForAlbum(String albumId, int cookie) {
        throw new UnsupportedOperationException();
    }

    /**
     * Pattern shared by the keyed getters: the cached result for the key is reused,
     * resetAndGetSize returns its current item count as the offset and sets code 1 unless the
     * result is finished, a request is sent only under code 1, and otherwise code 2 is set again.
     * The copy is taken before the response is merged, so it holds only what earlier requests
     * brought. The cookie argument is not read.
     */
    @Override public PagedResult<Track> getTracksForPlaylist(String playlistId, int cookie) {
        PagedResult<Track> result = getOrCreateResult(playlistTracksCache, playlistId);
        int offset = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getPlaylistTracks(playlistId, session.getClientId(), session.getAccessToken(), new PlaylistTracksLoader(this, result, offset));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override public PagedResult<Album> getAlbumForArtist(String artistId, int cookie) {
        throw new UnsupportedOperationException();
    }

    /**
     * Asks for 20 results starting at the count already cached, so repeated calls for one query
     * walk the pages at offsets 0, 20, 40 for as long as each page comes back non-empty.
     */
    @Override public PagedResult<Track> searchTracks(String query, int cookie) {
        PagedResult<Track> result = getOrCreateResult(searchTracksCache, query);
        int offset = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().searchTracks(session.getClientId(), session.getAccessToken(), query, offset, 20, new TrackLoader(this, result, offset));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override public PagedResult<Artist> searchArtists(String query, int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Album> searchAlbums(String query, int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Playlist> searchPlaylists(String query, int cookie) {
        PagedResult<Playlist> result = getOrCreateResult(searchPlaylistsCache, query);
        int offset = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().searchPlaylists(session.getClientId(), session.getAccessToken(), query, offset, 20, new PlaylistLoader(this, result, offset));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override public PagedResult<Track> getAllTracks(int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Album> getAllAlbums(int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Artist> getAllArtists(int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Playlist> getAllPlaylists(int cookie) {
        throw new UnsupportedOperationException();
    }

    /**
     * If setSingleItem filled this result, it holds 1 item with total 1 and code 2, so
     * resetAndGetSize keeps code 2 and later calls for this id send no request.
     */
    @Override public PagedResult<Track> getTrackForId(String id) {
        PagedResult<Track> result = getOrCreateResult(trackByIdCache, id);
        int offset = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getTrack(id, session.getClientId(), session.getAccessToken(), new SingleTrackLoader(this, result, offset));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override public PagedResult<Artist> getArtistForId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Album> getAlbumForId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Playlist> getPlaylistForId(String id) {
        PagedResult<Playlist> result = getOrCreateResult(playlistByIdCache, id);
        int offset = resetAndGetSize(result);
        if (result.getResultCode() == 1)
            soundcloudApi.getApiService().getPlaylist(id, session.getClientId(), session.getAccessToken(), new SinglePlaylistLoader(this, result, offset));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    /**
     * The offset argument is not read; size, the count already cached for the genre, is sent as
     * the offset instead.
     */
    @Override
    public PagedResult<Track> getTracksForGenre(String genre, int offset) {
        PagedResult<Track> result = getOrCreateResult(tracksByGenreCache, genre);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getTracksForGenre(genre, session.getClientId(), session.getAccessToken(), size, 20, new TrackListLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override
    public PagedResult<Playlist> getPlaylistsForGenre(String genre, int offset) {
        PagedResult<Playlist> result = getOrCreateResult(playlistsByGenreCache, genre);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getPlaylistsForGenre(genre, session.getClientId(), session.getAccessToken(), size, 20, new PlaylistListLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    public PagedResult<Track> getTracksForTag(String tag, int offset) {
        PagedResult<Track> result = getOrCreateResult(tracksByTagCache, tag);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getTracksForTag(tag, session.getClientId(), session.getAccessToken(), size, 20, new TrackResultsLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    /**
     * Account results live in fields rather than a cache, so there is one paging state per
     * session; the field is reassigned because ensureResult returns a new object when it is null.
     */
    @Override public PagedResult<Track> getFavoriteTracks(int cookie) {
        likedTracks = ensureResult(likedTracks);
        int offset = resetAndGetSize(likedTracks);
        if (likedTracks.getResultCode() == 1) soundcloudApi.getApiService().getLikedTracks(session.getClientId(), session.getAccessToken(), offset, 20, new FavoriteTracksLoader(this, likedTracks, offset));
        else likedTracks.setResultCode(2);
        return copyWithSourceId(likedTracks, getId());
    }

    @Override public PagedResult<Artist> getFavoriteArtists(int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Playlist> getPlaylists(int cookie) {
        playlists = ensureResult(playlists);
        int offset = resetAndGetSize(playlists);
        if (playlists.getResultCode() == 1) soundcloudApi.getApiService().getPlaylists(session.getClientId(), session.getAccessToken(), offset, 20, new PlaylistsLoader(this, playlists, offset));
        else playlists.setResultCode(2);
        return copyWithSourceId(playlists, getId());
    }

    @Override public PagedResult<Album> getFavoriteAlbums(int cookie) {
        throw new UnsupportedOperationException();
    }

    @Override public PagedResult<Track> getTracks(int cookie) {
        tracks = ensureResult(tracks);
        final int offset = resetAndGetSize(tracks);
        if (tracks.getResultCode() == 1)
            soundcloudApi.getApiService().getTracks(session.getClientId(), session.getAccessToken(), offset, 20, new TracksPageLoader(this, tracks, offset));
        else tracks.setResultCode(2);
        return copyWithSourceId(tracks, getId());
    }

    /**
     * The offset parameter is overwritten with the cached count before use, as in getFollowings
     * and getTracksPage.
     */
    public PagedResult<User> getFollowers(int offset) {
        followers = ensureResult(followers);
        offset = resetAndGetSize(followers);
        if (followers.getResultCode() == 1)
            soundcloudApi.getApiService().getFollowers(session.getClientId(), session.getAccessToken(), offset, 20, new FollowersLoader(this, followers, offset));
        else followers.setResultCode(2);
        return copyWithSourceId(followers, getId());
    }

    public PagedResult<User> getFollowings(int offset) {
        followings = ensureResult(followings);
        offset = resetAndGetSize(followings);
        if (followings.getResultCode() == 1)
            soundcloudApi.getApiService().getFollowings(session.getClientId(), session.getAccessToken(), offset, 20, new FollowingsLoader(this, followings, offset));
        else followings.setResultCode(2);
        return copyWithSourceId(followings, getId());
    }

    /**
     * Cursor-paged: the first call (offset 0) sends a null cursor, later calls take it from the
     * next link that CollectionTracksLoader stored in tracksPage; the offset is still sent
     * alongside.
     */
    public PagedResult<Track> getTracksPage(int offset) {
        tracksPage = ensureResult(tracksPage);
        offset = resetAndGetSize(tracksPage);
        String cursor = null;
        // the cursor value follows "cursor" and one separator character in the next-page link
        if (offset > 0 && tracksPage.getNext() != null && tracksPage.getNext().contains("cursor")) {
            // The value runs from the separator to the next '&' or the end, so a link containing
            // "cursor=abc" yields "abc".
            String next = tracksPage.getNext();
            int start = next.indexOf("cursor") + "cursor".length() + 1;
            int end = next.indexOf('&', start);
            cursor = end < 0 ? next.substring(start) : next.substring(start, end);
        }
        String clientId = session.getClientId();
        String accessToken = session.getAccessToken();
        // If the stored link is null or lacks "cursor", the request goes out with a null cursor
        // even after the first page.
        if (tracksPage.getResultCode() == 1)
            soundcloudApi.getApiService().getTracksPage(clientId, accessToken, offset, 20, cursor, new CollectionTracksLoader(this, tracksPage, offset));
        else tracksPage.setResultCode(2);
        return copyWithSourceId(tracksPage, getId());
    }

    // Another user's tracks, playlists and likes, one result per user id.
    private final LruCache<String, PagedResult<Track>> userTracksCache = new LruCache<>(10);
    private final LruCache<String, PagedResult<Playlist>> userPlaylistsCache = new LruCache<>(10);
    private final LruCache<String, PagedResult<Track>> userFavoritesCache = new LruCache<>(10);

    @Override public PagedResult<Track> getTracksForUser(String userId, int offset) {
        PagedResult<Track> result = getOrCreateResult(userTracksCache, userId);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getTracksForUser(userId, session.getClientId(), session.getAccessToken(), size, 20, new UserTracksLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    @Override public PagedResult<Playlist> getPlaylistsForUser(String userId, int offset) {
        PagedResult<Playlist> result = getOrCreateResult(userPlaylistsCache, userId);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getPlaylistsForUser(userId, session.getClientId(), session.getAccessToken(), size, 20, new UserPlaylistsLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    public PagedResult<Track> getFavoritedTracksForUser(String userId, int offset) {
        PagedResult<Track> result = getOrCreateResult(userFavoritesCache, userId);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) soundcloudApi.getApiService().getFavoritedTracksForUser(userId, session.getClientId(), session.getAccessToken(), size, 20, new UserFavoritesLoader(this, result, size));
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    /**
     * A null track, or one with no data id, reports onDownloadFailed when a callback is given and
     * returns null. Otherwise a downloadable track with a download URL is preferred over
     * streaming; if neither case applies, null is returned and the callback is not called. A Track
     * that is not a SoundcloudTrack makes the cast throw ClassCastException.
     */
    @Override public File getTrackFile(Track track, DownloadCallback callback) {
        SoundcloudTrack soundcloudTrack = (SoundcloudTrack) track;
        File result = null;
        if (soundcloudTrack == null || soundcloudTrack.getDataId() == null) {
            if (callback != null) callback.onDownloadFailed();
        }  else {
            if (soundcloudTrack.isDownloadable() && soundcloudTrack.getDownloadUrl() != null) result = downloadTrackFile(track, callback);
            else if (soundcloudTrack.isStreamable() && soundcloudTrack.getStreamUrl() != null) result = streamTrackFile(track, callback);
        }
        return result;
    }

    /**
     * Returns the file cached under the track's data id; on a miss it returns null and starts a
     * new SoundcloudDownloader with the session credentials, the callback and downloadCache, so
     * each miss creates another downloader.
     */
    private File streamTrackFile(Track track, DownloadCallback callback) {
        File result = downloadCache.get(track.getDataId());
        if (result == null) new SoundcloudDownloader(session.getClientId(), session.getAccessToken(), callback, downloadCache).requestStream(track.getDataId());
        return result;
    }

    /**
     * Same lookup as streamTrackFile, but a miss calls requestDownload instead of requestStream.
     */
    private File downloadTrackFile(Track track, DownloadCallback callback) {
        File result = downloadCache.get(track.getDataId());
        if (result == null) new SoundcloudDownloader(session.getClientId(), session.getAccessToken(), callback, downloadCache).requestDownload(track.getDataId());
        return result;
    }

    private void registerGenreListener() {
        soundcloudApi.getExploreService().getCategories(new ExploreCallback(this));
    }

    /**
     * The categories request takes no offset; size is only handed to TrendingCategoryLoader.
     * genres is not cleared on auth events, so it survives sign-in changes.
     */
    public PagedResult<Genre> getGenres() {
        genres = ensureResult(genres);
        int size = resetAndGetSize(genres);
        if (genres.getResultCode() == 1) soundcloudApi.getExploreService().getCategories(new TrendingCategoryLoader(this, genres, size));
        return copyWithSourceId(genres, getId());
    }

    /**
     * Uses the same categories endpoint as getGenres but fills the separate genreTags result
     * through CategoriesLoader.
     */
    public PagedResult<Genre> getGenreTags() {
        genreTags = ensureResult(genreTags);
        int size = resetAndGetSize(genreTags);
        if (genreTags.getResultCode() == 1) soundcloudApi.getExploreService().getCategories(new CategoriesLoader(this, genreTags, size));
        return copyWithSourceId(genreTags, getId());
    }

    /**
     * Depends on the optional search service: when getSearchService() returns null, the result is
     * given code 42 and returned without a request.
     */
    public PagedResult<Track> getTracksByQuery(String query, int offset) {
        PagedResult<Track> result = getOrCreateResult(tracksByQueryCache, query);
        int size = resetAndGetSize(result);
        if (result.getResultCode() == 1) {
            if (soundcloudApi.getSearchService() != null) soundcloudApi.getSearchService().getTracksForQuery(query, size, 20, new TrackCollectionLoader(this, result, size));
            else result.setResultCode(42);
        }
        else result.setResultCode(2);
        return copyWithSourceId(result, getId());
    }

    /**
     * Success, failure and unlink all reset the same way, so the next getter builds fresh results
     * and reads the session's current client id and token. genres, genreTags and tracksPage are
     * kept.
     */
    @Override public void onAuthSuccess() {
        release();
        clearAccountResults();
    }

    @Override public void onAuthFailure() {
        release();
        clearAccountResults();
    }

    @Override public void onUnlinked() {
        release();
        clearAccountResults();
    }

    /**
     * Setting the fields to null makes the next getter create a new result through ensureResult
     * instead of continuing the old paging.
     */
    private void clearAccountResults() {
        likedTracks = null;
        playlists = null;
        tracks = null;
        followers = null;
        followings = null;
    }

    /**
     * snapshot() returns a copy, so removing keys while iterating it does not change the map being
     * iterated; each removal goes through LruCache.remove one entry at a time.
     */
    private static <U> void clearCache(LruCache<String, U> cache) {
        Set<String> keys = cache.snapshot().keySet();
        for (String key: keys) cache.remove(key);
    }

    // Sets state 1 (load requested) unless the result is complete (state 2) with a matching total; returns the loaded item count.
    private static <T> int resetAndGetSize(PagedResult<T> paged) {
        // Locking on the result matches appendPage, setSingleItem and copyWithSourceId, so a merge
        // cannot change the list between reading its size and setting the code. Example: 40 items,
        // total 41, code 0 becomes 1 and a request goes out at offset 40; 40 items, total 40, code
        // 2 stays 2. A new result already has code 1, so it is requested whatever its total.
        synchronized (paged) {
            int size = paged.getResultList().size();
            if (paged.getTotal() != size) paged.setResultCode(1);
            if (paged.getResultCode() != 2) paged.setResultCode(1);
            return size;
        }
    }

    /**
     * The same object is returned for the key on every later call until it is evicted or cleared.
     * The key is stored as both requestId and query, and copyWithSourceId copies the query into
     * the copy's requestId, so callers see the key in both.
     */
    private static <T extends Data> PagedResult<T> getOrCreateResult(LruCache<String, PagedResult<T>> cache, String id) {
        PagedResult<T> result = cache.get(id);
        if (result == null) {
            result = new PagedResult<>();
            result.setResultList(new ArrayList<>());
            result.setResultCode(1);
            result.setRequestId(id);
            result.setQuery(id);
            cache.put(id, result);
        }
        return result;
    }

    /**
     * Unlike getOrCreateResult, sets no request id or query and stores nothing; the caller must
     * assign the return value back to its field.
     */
    private static <T> PagedResult<T> ensureResult(PagedResult<T> paged) {
        if (paged == null) {
            paged = new PagedResult<>();
            paged.setResultList(new ArrayList<>());
            paged.setResultCode(1);
        }
        return paged;
    }

    /**
     * Copies under the result's lock so a concurrent merge cannot change the list mid-copy. The
     * list is new and unmodifiable, but the items are the same objects, so setSourceId also stamps
     * the items held in the shared result; null items are skipped.
     */
    static <T extends Data> PagedResult<T> copyWithSourceId(PagedResult<T> paged, int sourceId) {
        PagedResult<T> result = new PagedResult<>();
        synchronized (paged) {
            result.setRequestId(paged.getQuery());
            List<T> list = new ArrayList<>();
            list.addAll(paged.getResultList());
            for (T item : list) if (item != null)  item.setSourceId(sourceId);
            result.setResultList(Collections.unmodifiableList(list));
            result.setTotal(paged.getTotal());
            result.setResultCode(paged.getResultCode());
            result.setQuery(paged.getQuery());
        }
        return result;
    }

    /**
     * offset is the item count the request was made for. The page is appended only when the list
     * still has exactly that many items; a response for offset 20 that arrives after the list has
     * grown to 40 is dropped and the code becomes 42.
     */
    static <T extends Data> void appendPage(int offset, PagedResult<T> paged, List<? extends T> page) {
        synchronized (paged) {
            int previousTotal = paged.getTotal();
            int currentSize = paged.getResultList().size();
            int pageSize = page.size();
            // Both branches below overwrite this total when the offsets match, so the page size
            // stays as the total only in the 42 case.
            if (previousTotal != pageSize) paged.setTotal(pageSize);
            if (currentSize == offset) {
                paged.setResultList(concatLists(paged.getResultList(), page));
                // A non-empty page sets total one above the loaded count, so resetAndGetSize
                // requests the next page. For example, offset 20 plus 20 items gives 40 items and
                // total 41. An empty page sets the total to the loaded count and state 2.
                if (offset < paged.getResultList().size()) {
                    paged.setTotal(paged.getResultList().size() + 1);
                    paged.setResultCode(0);
                } else {
                    paged.setTotal(offset);
                    paged.setResultCode(2);
                }
            } else paged.setResultCode(42);
        }
    }

    /**
     * Replaces rather than appends: on a match the list becomes just singleItem with total 1 and
     * code 2, which resetAndGetSize then leaves at 2, so the id is not fetched again. On a
     * mismatch the list is kept and the code becomes 42, but the total is still set to 1.
     */
    static <T extends Data, U extends T> void setSingleItem(int offset, PagedResult<T> paged, U singleItem) {
        synchronized (paged) {
            paged.getTotal();
            int currentSize = paged.getResultList().size();
            paged.setTotal(1);
            if (currentSize == offset) {
                List<T> list = new ArrayList<>();
                list.add(singleItem);
                paged.setResultList(list);
                paged.setResultCode(2);
            } else paged.setResultCode(42);
        }
    }

    /**
     * Builds a new list so the old one is never changed in place; a null on either side adds
     * nothing.
     */
    private static <T> List<T> concatLists(List<T> first, List<? extends T> second) {
        List<T> list = new ArrayList<>();
        if (first != null) list.addAll(first);
        if (second != null) list.addAll(second);
        return list;
    }

    /**
     * The ConnectionManager passed to the constructor serves as the auth handler.
     */
    @Override public AuthHandler getAuthHandler() {
        return session;
    }
}
