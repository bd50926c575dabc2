/*
 * Adapts the Deezer web API to the library's data provider contract, turning catalogue lookups,
 * searches, editorial charts and the signed-in user's collections into PagedResult objects that
 * grow one page at a time. Each query method follows one pattern: fetch or create the shared
 * result, call getLoadedCount to decide whether a request is needed, send a Retrofit request at
 * offset loadedSize, and return a source-stamped copy at once. Keyed queries keep their shared
 * result in a per-query LruCache, and user data keeps it in a single field. The asynchronous
 * callback later merges the response with applyPage or applySingle and pushes fresh copies to
 * every registered listener. The session's lifecycle callbacks all call release, which drops every
 * cached result so the next query starts again from offset zero, while track audio and previews
 * are fetched into two small file caches through TrackDownloader.
 */
package com.belberio.android.sdk.deezersource.library;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.belberio.android.sdk.deezersource.library.api.DeezerService;
import com.belberio.android.sdk.deezersource.library.api.download.DownloadedFileCache;
import com.belberio.android.sdk.deezersource.library.api.download.TrackDownloader;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerAlbumCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerArtistCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerPlaylistCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerRadioCollection;
import com.belberio.android.sdk.deezersource.library.model.deezer.collection.DeezerTrackCollection;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.belberio.android.sdk.util.Endpoints;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Radio;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The PagedResult objects kept in the caches and fields are mutable and shared with in-flight
 * callbacks. Callers and listeners only ever receive copies built by copyWithSourceId, so the list
 * they hold does not change afterwards.
 */
public class DeezerSource extends AbstractDataProvider implements SourceLifecycle {
    /**
     * Supplies the app id and access token for user requests and full-track downloads, and is also
     * the object returned by getAuthHandler.
     */
    private DeezerLibrary session;

    private DeezerService apiClient;
    /**
     * Each cache holds at most 10 results, counted as entries because no sizeOf is given. An
     * evicted result is recreated empty on its next query and reloaded from offset zero.
     */
    private LruCache<String, PagedResult<Track>> searchTracksCache;
    private LruCache<String, PagedResult<Artist>> searchArtistsCache;
    private LruCache<String, PagedResult<Album>> searchAlbumsCache;
    private LruCache<String, PagedResult<Playlist>> searchPlaylistsCache;
    private LruCache<String, PagedResult<Track>> trackByIdCache;
    private LruCache<String, PagedResult<Artist>> artistByIdCache;
    private LruCache<String, PagedResult<Album>> albumByIdCache;
    private LruCache<String, PagedResult<Playlist>> playlistByIdCache;
    private LruCache<String, PagedResult<User>> userCache;
    private LruCache<String, PagedResult<Radio>> radioCache;
    private LruCache<String, PagedResult<Genre>> genreCache;
    private LruCache<String, PagedResult<Track>> tracksForArtistCache;

    private LruCache<String, PagedResult<Track>> tracksForAlbumCache;
    private LruCache<String, PagedResult<Track>> tracksForPlaylistCache;
    private LruCache<String, PagedResult<Track>> tracksForRadioCache;
    private LruCache<String, PagedResult<Album>> albumsForArtistCache;
    private LruCache<String, PagedResult<Album>> albumsForArtistIdCache;

    private LruCache<String, PagedResult<Track>> favoriteTracksCache;
    private LruCache<String, PagedResult<Album>> favoriteAlbumsCache;
    private LruCache<String, PagedResult<Artist>> favoriteArtistsCache;
    private LruCache<String, PagedResult<Playlist>> favoritePlaylistsCache;
    private LruCache<String, PagedResult<Radio>> favoriteRadiosCache;
    /**
     * Results for queries that take no key. Each starts null, is created by ensurePending on first
     * use, and is set back to null by release.
     */
    private PagedResult<Genre> genres;
    private PagedResult<User> currentUser;
    private PagedResult<Track> userTracks;
    private PagedResult<Artist> userArtists;
    private PagedResult<Album> userAlbums;
    private PagedResult<Playlist> userPlaylists;
    private PagedResult<Radio> userRadios;
    private PagedResult<Track> userHistoryTracks;
    private PagedResult<Track> userFavoriteTracks;
    private PagedResult<Album> userFavoriteAlbums;
    private PagedResult<Playlist> userFavoritePlaylists;
    private PagedResult<Radio> userFavoriteRadios;
    private PagedResult<Track> userRecentTracks;

    /**
     * Both file caches are passed to clearCache, so each is an LruCache keyed by String. Files are
     * looked up by the track's data id.
     */
    private DownloadedFileCache trackFileCache;
    private DownloadedFileCache previewFileCache;
    private Context appContext;

    /**
     * Registers this source with the session through addListener. The SourceLifecycle callbacks
     * near the end of the class each reset the source through release. All result caches start
     * empty.
     */
    public DeezerSource(int id, DeezerLibrary session, RestAdapter.LogLevel logLevel) {
        super(id);

        this.session = session;
        this.session.addListener(this);
        // Every request in this class goes through this client's getDeezerApi(), built with the
        // given Retrofit log level.
        apiClient = new DeezerService(logLevel);
        searchTracksCache = new LruCache<String, PagedResult<Track>>(10);
        searchArtistsCache = new LruCache<String, PagedResult<Artist>>(10);
        searchAlbumsCache = new LruCache<String, PagedResult<Album>>(10);
        searchPlaylistsCache = new LruCache<String, PagedResult<Playlist>>(10);
        trackByIdCache = new LruCache<String, PagedResult<Track>>(10);
        artistByIdCache = new LruCache<String, PagedResult<Artist>>(10);
        albumByIdCache = new LruCache<String, PagedResult<Album>>(10);
        playlistByIdCache = new LruCache<String, PagedResult<Playlist>>(10);
        userCache = new LruCache<String, PagedResult<User>>(10);
        radioCache = new LruCache<String, PagedResult<Radio>>(10);
        genreCache = new LruCache<String, PagedResult<Genre>>(10);
        tracksForArtistCache = new LruCache<String, PagedResult<Track>>(10);
        tracksForAlbumCache = new LruCache<String, PagedResult<Track>>(10);
        tracksForPlaylistCache = new LruCache<String, PagedResult<Track>>(10);
        tracksForRadioCache = new LruCache<String, PagedResult<Track>>(10);
        albumsForArtistCache = new LruCache<String, PagedResult<Album>>(10);
        albumsForArtistIdCache = new LruCache<String, PagedResult<Album>>(10);
        favoriteTracksCache = new LruCache<String, PagedResult<Track>>(10);
        favoriteAlbumsCache = new LruCache<String, PagedResult<Album>>(10);
        favoriteArtistsCache = new LruCache<String, PagedResult<Artist>>(10);
        favoritePlaylistsCache = new LruCache<String, PagedResult<Playlist>>(10);
        favoriteRadiosCache = new LruCache<String, PagedResult<Radio>>(10);

        trackFileCache = new DownloadedFileCache(4);
        previewFileCache = new DownloadedFileCache(4);
    }

    @Override
    public void init(Context ctx) {
        appContext = ctx;
    }

    /**
     * Empties every keyed cache and nulls every single-result field, so the next query for any of
     * them builds a fresh result and loads from offset zero. A request already in flight keeps its
     * reference to the old result object. When it completes, it updates that detached object and
     * still notifies listeners, but the object is no longer reachable from any cache or field.
     */
    @Override
    public void release() {
        clearCache(searchTracksCache);
        clearCache(searchArtistsCache);
        clearCache(searchAlbumsCache);
        clearCache(searchPlaylistsCache);
        clearCache(trackByIdCache);
        clearCache(artistByIdCache);
        clearCache(albumByIdCache);
        clearCache(playlistByIdCache);
        clearCache(userCache);
        clearCache(radioCache);
        clearCache(genreCache);
        clearCache(tracksForArtistCache);
        clearCache(tracksForAlbumCache);
        clearCache(tracksForPlaylistCache);
        clearCache(tracksForRadioCache);
        clearCache(albumsForArtistCache);
        clearCache(albumsForArtistIdCache);
        clearCache(favoriteTracksCache);
        clearCache(favoriteAlbumsCache);
        clearCache(favoriteArtistsCache);
        clearCache(favoritePlaylistsCache);
        clearCache(favoriteRadiosCache);
        clearCache(trackFileCache);
        clearCache(previewFileCache);
        genres = null;
        currentUser = null;
        userTracks = null;
        userArtists = null;
        userAlbums = null;
        userPlaylists = null;
        userRadios = null;
        userHistoryTracks = null;
        userFavoriteTracks = null;
        userFavoriteAlbums = null;
        userFavoritePlaylists = null;
        userFavoriteRadios = null;
        userRecentTracks = null;
    }

    @Override
    public boolean recordAllowed() {
        return false;
    }

    /**
     * Not served by this source: callers get UnsupportedOperationException, as with the other
     * methods here that throw it.
     */
    @Override
    public PagedResult<Album> getAlbumsFromTrack(String trackId, int offset) {
        throw new UnsupportedOperationException();
    }

    /**
     * The offset argument is not used. The request offset is loadedSize, the number of tracks
     * already held, so each call on an incomplete result asks for the next page. Example: with 25
     * tracks held and total 26, getLoadedCount returns 25 and sets code 1, the request goes out
     * with offset 25, and the returned copy still holds the 25 tracks while the page is fetched.
     */
    @Override
    public PagedResult<Track> getTracksForArtist(String artistId, int offset) {
        // Keyed by artist id, so every caller asking for the same artist shares one growing
        // result.
        final PagedResult<Track> collection = getOrCreate(tracksForArtistCache, artistId);

        // Must run before the code check, because it is what switches an incomplete result back to
        // code 1 so that a request is sent.
        final int loadedSize = getLoadedCount(collection);

        // After getLoadedCount the code is either 1 or 2. The else branch therefore only restates
        // 2 on a result that is already complete.
        if (collection.getResultCode() == 1) {
            try {
                apiClient.getDeezerApi().getArtistTopTracks(artistId, loadedSize, null, new Callback<DeezerTrackCollection>() {
                    @Override
                    public void success(DeezerTrackCollection trackCollection, Response response) {
                        // applyPage appends only if the list still holds loadedSize items, so a
                        // second response for the same offset is dropped instead of appended
                        // twice.
                        applyPage(loadedSize, collection, trackCollection);
                        // Each listener gets its own copy stamped with this source's id.
                        for (ResultListener listener : listeners) listener.onTracksForArtistLoaded(copyWithSourceId(collection, getId()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure keeps the tracks already loaded and sets 42. On the next call,
                        // getLoadedCount turns 42 back into 1 and the same offset is retried.
                        collection.setResultCode(42);
                        for (ResultListener listener : listeners) listener.onTracksForArtistLoaded(copyWithSourceId(collection, getId()));
                    }
                });
            } catch (NumberFormatException e) {
                collection.setResultCode(42);
                return copyWithSourceId(collection, getId());
            }
        } else {
            // Reached only when the result is already complete: no request is sent and the copy
            // below reflects the cached data.
            collection.setResultCode(2);
        }

        // Returned right away, before any response, so a newly loaded page reaches callers only
        // through the listener callbacks.
        return copyWithSourceId(collection, getId());
    }

    /**
     * Same paging scheme as getTracksForArtist, keyed by album id, with both outcomes reported
     * through onAlbumTracksLoaded.
     */
    @Override
    public PagedResult<Track> getTracksForAlbum(String albumId, int offset) {
        final PagedResult<Track> collection = getOrCreate(tracksForAlbumCache, albumId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            try {
                apiClient.getDeezerApi().getAlbumTracks(albumId, loadedSize, null, new Callback<DeezerTrackCollection>() {
                    @Override
                    public void success(DeezerTrackCollection trackCollection, Response response) {
                        applyPage(loadedSize, collection, trackCollection);
                        for (ResultListener listener : listeners) listener.onAlbumTracksLoaded(copyWithSourceId(collection, getId()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        collection.setResultCode(42);
                        for (ResultListener listener : listeners) listener.onAlbumTracksLoaded(copyWithSourceId(collection, getId()));
                    }
                });
            } catch (NumberFormatException e) {
                collection.setResultCode(42);
                return copyWithSourceId(collection, getId());
            }
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same paging scheme keyed by playlist id, with both outcomes reported through
     * onPlaylistTracksLoaded.
     */
    @Override
    public PagedResult<Track> getTracksForPlaylist(String playlistId, int offset) {
        final PagedResult<Track> collection = getOrCreate(tracksForPlaylistCache, playlistId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            try {
                apiClient.getDeezerApi().getPlaylistTracks(playlistId, loadedSize, null, new Callback<DeezerTrackCollection>() {
                    @Override
                    public void success(DeezerTrackCollection trackCollection, Response response) {
                        applyPage(loadedSize, collection, trackCollection);
                        for (ResultListener listener : listeners) listener.onPlaylistTracksLoaded(copyWithSourceId(collection, getId()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        collection.setResultCode(42);
                        for (ResultListener listener : listeners) listener.onPlaylistTracksLoaded(copyWithSourceId(collection, getId()));
                    }
                });
            } catch (NumberFormatException e) {
                collection.setResultCode(42);
                return copyWithSourceId(collection, getId());
            }
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same paging scheme keyed by artist id and stored in albumsForArtistIdCache. Pages of albums
     * are reported through onArtistAlbumsLoaded.
     */
    @Override
    public PagedResult<Album> getAlbumForArtist(String artistId, int offset) {
        final PagedResult<Album> collection = getOrCreate(albumsForArtistIdCache, artistId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            try {
                apiClient.getDeezerApi().getArtistAlbums(artistId, loadedSize, null, new Callback<DeezerAlbumCollection>() {
                    @Override
                    public void success(DeezerAlbumCollection albumCollection, Response response) {
                        applyPage(loadedSize, collection, albumCollection);
                        for (ResultListener listener : listeners) listener.onArtistAlbumsLoaded(copyWithSourceId(collection, getId()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        collection.setResultCode(42);
                        for (ResultListener listener : listeners) listener.onArtistAlbumsLoaded(copyWithSourceId(collection, getId()));
                    }
                });
            } catch (NumberFormatException e) {
                collection.setResultCode(42);
                return copyWithSourceId(collection, getId());
            }
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Keyed by the raw query string, so two queries that differ only in case or spacing get
     * separate results and separate paging. Offset is ignored here too.
     */
    @Override
    public PagedResult<Track> searchTracks(String query, int offset) {
        // getOrCreate stores the query on the result, and every copy takes its request id from
        // that query, which is how a copy carries its query back to listeners.
        final PagedResult<Track> collection = getOrCreate(searchTracksCache, query);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().searchTracks(query, loadedSize, null, new Callback<DeezerTrackCollection>() {
                @Override
                public void success(DeezerTrackCollection trackCollection, Response response) {
                    applyPage(loadedSize, collection, trackCollection);
                    for (ResultListener listener : listeners) listener.onSearchTracksLoaded(copyWithSourceId(collection, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    collection.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onSearchTracksLoaded(copyWithSourceId(collection, getId()));
                }
            });
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Artist search follows the same scheme, with its own cache keyed by query string and results
     * reported through onSearchArtistsLoaded.
     */
    @Override
    public PagedResult<Artist> searchArtists(String query, int offset) {
        final PagedResult<Artist> collection = getOrCreate(searchArtistsCache, query);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().searchArtists(query, loadedSize, null, new Callback<DeezerArtistCollection>() {
                @Override
                public void success(DeezerArtistCollection artistCollection, Response response) {
                    applyPage(loadedSize, collection, artistCollection);
                    for (ResultListener listener : listeners) listener.onSearchArtistsLoaded(copyWithSourceId(collection, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    collection.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onSearchArtistsLoaded(copyWithSourceId(collection, getId()));
                }
            });
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Album search follows the same scheme, reported through onSearchAlbumsLoaded.
     */
    @Override
    public PagedResult<Album> searchAlbums(String query, int offset) {
        final PagedResult<Album> collection = getOrCreate(searchAlbumsCache, query);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().searchAlbums(query, loadedSize, null, new Callback<DeezerAlbumCollection>() {
                @Override
                public void success(DeezerAlbumCollection albumCollection, Response response) {
                    applyPage(loadedSize, collection, albumCollection);
                    for (ResultListener listener : listeners) listener.onSearchAlbumsLoaded(copyWithSourceId(collection, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    collection.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onSearchAlbumsLoaded(copyWithSourceId(collection, getId()));
                }
            });
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Playlist search follows the same scheme, reported through onSearchPlaylistsLoaded.
     */
    @Override
    public PagedResult<Playlist> searchPlaylists(String query, int offset) {
        final PagedResult<Playlist> collection = getOrCreate(searchPlaylistsCache, query);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().searchPlaylists(query, loadedSize, null, new Callback<DeezerPlaylistCollection>() {
                @Override
                public void success(DeezerPlaylistCollection playlistCollection, Response response) {
                    applyPage(loadedSize, collection, playlistCollection);
                    for (ResultListener listener : listeners) listener.onSearchPlaylistsLoaded(copyWithSourceId(collection, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    collection.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onSearchPlaylistsLoaded(copyWithSourceId(collection, getId()));
                }
            });
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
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

    /**
     * A single-item lookup. applySingle replaces the list with the one track and sets total 1.
     * Once a lookup has succeeded, size 1 equals total 1 with code 2, so later calls for the same
     * id send no request and return the cached track.
     */
    @Override
    public PagedResult<Track> getTrackForId(String id) {
        final PagedResult<Track> collection = getOrCreate(trackByIdCache, id);

        // Still needed here for its side effect of setting code 1, and as the size that
        // applySingle checks the response against.
        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getTrack(id, new Callback<DeezerTrack>() {
                @Override
                public void success(DeezerTrack track, Response response) {
                    applySingle(loadedSize, collection, track);
                    for (ResultListener listener : listeners) listener.onTrackForIdLoaded(copyWithSourceId(collection, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    collection.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onTrackForIdLoaded(copyWithSourceId(collection, getId()));
                }
            });
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * The response is handled by an ArtistLoader built from this source, the shared result and
     * loadedSize, in place of an inline callback.
     */
    @Override
    public PagedResult<Artist> getArtistForId(String id) {
        final PagedResult<Artist> collection = getOrCreate(artistByIdCache, id);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getArtist(id, new ArtistLoader(this, collection, loadedSize));
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same single-item scheme as getArtistForId, keyed by album id and handled by an AlbumLoader.
     */
    @Override
    public PagedResult<Album> getAlbumForId(String id) {
        final PagedResult<Album> collection = getOrCreate(albumByIdCache, id);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getAlbum(id, new AlbumLoader(this, collection, loadedSize));
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same single-item scheme, keyed by playlist id and handled by a PlaylistLoader.
     */
    @Override
    public PagedResult<Playlist> getPlaylistForId(String id) {
        final PagedResult<Playlist> collection = getOrCreate(playlistByIdCache, id);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getPlaylist(id, new PlaylistLoader(this, collection, loadedSize));
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Genres are held in one field rather than a keyed cache, so there is one genre result per
     * source until release clears it.
     */
    public PagedResult<Genre> getGenres(int offset) {
        // ensurePending creates the empty result with code 1 on first use and otherwise returns
        // the existing one. Assigning it back to the field is what keeps it between calls.
        this.genres = ensurePending(genres);
        // The loader is handed this local reference, so its response lands in the object that
        // existed when the request was made.
        final PagedResult<Genre> pending = this.genres;

        final int loadedSize = getLoadedCount(genres);

        if (genres.getResultCode() == 1) {
            apiClient.getDeezerApi().getGenres(loadedSize, null, new GenreLoader(this, pending, loadedSize).page());
        } else {
            genres.setResultCode(2);
        }

        return copyWithSourceId(genres, getId());
    }

    /**
     * The genre id is passed straight through as the chart id, and the editorial chart response is
     * handled by the charts callback of a ChartTrackLoader.
     */
    public PagedResult<Track> getFavoriteTracks(String genreId, int offset) {
        // Results are keyed by genreId. Each favorite kind has its own cache, so the same id is
        // loaded once per kind.
        final PagedResult<Track> collection = getOrCreate(favoriteTracksCache, genreId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getEditorialCharts(genreId, loadedSize, null, new ChartTrackLoader(this, collection, loadedSize).charts);
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Sends the same editorial chart request as getFavoriteTracks for this genre id and offset.
     * The result is stored in favoriteArtistsCache through a ChartArtistLoader, so each chart kind
     * is fetched and paged on its own.
     */
    public PagedResult<Artist> getFavoriteArtists(String genreId, int offset) {
        final PagedResult<Artist> collection = getOrCreate(favoriteArtistsCache, genreId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getEditorialCharts(genreId, loadedSize, null, new ChartArtistLoader(this, collection, loadedSize).charts);
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same chart request, stored in favoriteAlbumsCache through a ChartAlbumLoader.
     */
    public PagedResult<Album> getFavoriteAlbums(String genreId, int offset) {
        final PagedResult<Album> collection = getOrCreate(favoriteAlbumsCache, genreId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getEditorialCharts(genreId, loadedSize, null, new ChartAlbumLoader(this, collection, loadedSize).charts);
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Same chart request, stored in favoritePlaylistsCache through a ChartPlaylistLoader.
     */
    public PagedResult<Playlist> getFavoritePlaylists(String genreId, int offset) {
        final PagedResult<Playlist> collection = getOrCreate(favoritePlaylistsCache, genreId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getEditorialCharts(genreId, loadedSize, null, new ChartPlaylistLoader(this, collection, loadedSize).charts);
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Unlike the other favorite methods, this one asks for the genre's radios rather than its
     * editorial charts, through a RadioLoader.
     */
    public PagedResult<Radio> getFavoriteRadios(String genreId, int offset) {
        final PagedResult<Radio> collection = getOrCreate(favoriteRadiosCache, genreId);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            apiClient.getDeezerApi().getGenreRadios(genreId, loadedSize, null, new RadioLoader(this, collection, loadedSize).page());
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    public PagedResult<Track> getTracksForGenre(String id, int offset) {
        // Same paging scheme as getTracksForArtist, keyed by radio id. offset is not used.
        final PagedResult<Track> collection = getOrCreate(tracksForRadioCache, id);

        final int loadedSize = getLoadedCount(collection);

        if (collection.getResultCode() == 1) {
            try {
                apiClient.getDeezerApi().getRadioTracks(id, loadedSize, null, new Callback<DeezerTrackCollection>() {
                    @Override
                    public void success(DeezerTrackCollection trackCollection, Response response) {
                        applyPage(loadedSize, collection, trackCollection);
                        // Results are reported through onRadioTracksLoaded, whether the call came
                        // in as getTracksForGenre or as getTracksForRadio.
                        for (ResultListener listener : listeners) listener.onRadioTracksLoaded(copyWithSourceId(collection, getId()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        collection.setResultCode(42);
                        for (ResultListener listener : listeners) listener.onRadioTracksLoaded(copyWithSourceId(collection, getId()));
                    }
                });
            } catch (NumberFormatException e) {
                collection.setResultCode(42);
                return copyWithSourceId(collection, getId());
            }
        } else {
            collection.setResultCode(2);
        }

        return copyWithSourceId(collection, getId());
    }

    /**
     * Delegates so that both names share tracksForRadioCache and one result per id.
     */
    @Override
    public PagedResult<Track> getTracksForRadio(String id, int offset) {
        return getTracksForGenre(id, offset);
    }

    @Override
    public PagedResult<Playlist> getPlaylistsForUser(String userId, int offset) {
        throw new UnsupportedOperationException();
    }

    /**
     * The session object that supplies credentials here is also the AuthHandler, so authentication
     * and requests use the same state.
     */
    @Override
    public AuthHandler getAuthHandler() {
        return session;
    }

    /**
     * Get the current user from the current authenticated session
     *
     * @return A PagedResult holding the User, informed about any error that would occur during the operation
     */
    public PagedResult<User> getCurrentUser() {
        // The current user is held in a single field that is not keyed by token, so one user
        // result lives until release clears it.
        this.currentUser = ensurePending(this.currentUser);
        final PagedResult<User> pending = this.currentUser;

        final int loadedSize = getLoadedCount(currentUser);

        if (currentUser.getResultCode() == 1) {
            // The access token is read from the session each time a request is sent. UserLoader
            // receives pending, so it fills the same object this method returns copies of.
            apiClient.getDeezerApi().getUser(this.session.getCredentials().getAccessToken(), new UserLoader(this, pending, loadedSize));
        } else {
            this.currentUser.setResultCode(2);
        }

        return copyWithSourceId(this.currentUser, getId());
    }

    @Override
    public PagedResult<Track> getTracks(int offset) {
        throw new UnsupportedOperationException();
    }

    /**
     * Get the tracks from the personal collection of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Tracks
     */
    @Override
    public PagedResult<Track> getUserTracks(int offset) {
        // Here loadedSize, not the caller's offset, is sent as the request offset. The response is
        // still appended only if the list size equals loadedSize when it arrives.
        this.userTracks = ensurePending(this.userTracks);
        final PagedResult<Track> pending = this.userTracks;

        final int loadedSize = getLoadedCount(this.userTracks);

        if (userTracks.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserTracks(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerTrackCollection>() {
                @Override
                public void success(DeezerTrackCollection collection, Response response) {
                    // The local pending reference is updated, not the field. A response that
                    // arrives after release therefore fills the detached object rather than a
                    // newer one.
                    applyPage(loadedSize, pending, collection);
                    // Collection tracks are reported through onFavoritedTracksResult.
                    for (ResultListener listener : listeners) listener.onFavoritedTracksResult(copyWithSourceId(pending, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onFavoritedTracksResult(copyWithSourceId(pending, getId()));
                }
            });
        } else {
            userTracks.setResultCode(2);
        }

        return copyWithSourceId(this.userTracks, getId());
    }

    /**
     * Get the artists from the personal collection of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Artists
     */
    @Override
    public PagedResult<Artist> getUserArtists(int offset) {
        // Same field-based paging as getUserTracks, with the callback supplied by page() on an
        // ArtistBatchLoader.
        this.userArtists = ensurePending(this.userArtists);
        final PagedResult<Artist> pending = this.userArtists;

        final int loadedSize = getLoadedCount(this.userArtists);

        if (userArtists.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserArtists(session.getCredentials().getAccessToken(), loadedSize, null, new ArtistBatchLoader(this, pending, loadedSize).page());
        } else {
            userArtists.setResultCode(2);
        }

        return copyWithSourceId(this.userArtists, getId());
    }

    /**
     * Get the albums from the personal collection of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Albums
     */
    @Override
    public PagedResult<Album> getUserAlbums(int offset) {
        // Same field-based paging for the user's albums, with the callback from an
        // AlbumBatchLoader.
        this.userAlbums = ensurePending(this.userAlbums);
        final PagedResult<Album> pending = this.userAlbums;

        final int loadedSize = getLoadedCount(this.userAlbums);

        if (userAlbums.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserAlbums(session.getCredentials().getAccessToken(), loadedSize, null, new AlbumBatchLoader(this, pending, loadedSize).page());
        } else {
            userAlbums.setResultCode(2);
        }

        return copyWithSourceId(this.userAlbums, getId());
    }

    /**
     * Get the playlists from the personal collection of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Playlists
     */
    @Override
    public PagedResult<Playlist> getUserPlaylists(int offset) {
        // Same field-based paging for the user's playlists. Both outcomes are reported through
        // onPlaylistsForMeResult.
        this.userPlaylists = ensurePending(this.userPlaylists);
        final PagedResult<Playlist> pending = this.userPlaylists;

        final int loadedSize = getLoadedCount(this.userPlaylists);

        if (userPlaylists.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserPlaylists(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerPlaylistCollection>() {
                @Override
                public void success(DeezerPlaylistCollection collection, Response response) {
                    applyPage(loadedSize, pending, collection);
                    for (ResultListener listener : listeners) listener.onPlaylistsForMeResult(copyWithSourceId(pending, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onPlaylistsForMeResult(copyWithSourceId(pending, getId()));
                }
            });
        } else {
            userPlaylists.setResultCode(2);
        }

        return copyWithSourceId(this.userPlaylists, getId());
    }

    /**
     * Get the radios from the personal collection of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Radios
     */
    public PagedResult<Radio> getUserRadios(int offset) {
        // Same field-based paging for the user's radios, with the callback from a
        // RadioBatchLoader.
        this.userRadios = ensurePending(this.userRadios);
        final PagedResult<Radio> pending = this.userRadios;

        final int loadedSize = getLoadedCount(this.userRadios);

        if (userRadios.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserRadios(session.getCredentials().getAccessToken(), loadedSize, null, new RadioBatchLoader(this, pending, loadedSize).page());
        } else {
            userRadios.setResultCode(2);
        }

        return copyWithSourceId(this.userRadios, getId());
    }

    /**
     * Get the track from the history of a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Tracks
     */
    public PagedResult<Track> getUserHistoryTracks(int offset) {
        // History pages are handled by a TrackHistoryLoader. As with all field-held results, a
        // failed page leaves code 42, and the next call resets it to 1 to retry at the same
        // offset.
        this.userHistoryTracks = ensurePending(this.userHistoryTracks);
        final PagedResult<Track> pending = this.userHistoryTracks;

        final int loadedSize = getLoadedCount(this.userHistoryTracks);

        if (userHistoryTracks.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserHistory(session.getCredentials().getAccessToken(), loadedSize, null, new TrackHistoryLoader(this, pending, loadedSize).page());
        } else {
            userHistoryTracks.setResultCode(2);
        }

        return copyWithSourceId(this.userHistoryTracks, getId());
    }

    /**
     * Get the favorite tracks from a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Tracks
     */
    public PagedResult<Track> getUserFavoriteTracksById(int offset) {
        // Requests the recommended tracks endpoint with the session token. No user id is sent, and
        // the offset argument is unused.
        this.userFavoriteTracks = ensurePending(this.userFavoriteTracks);
        final PagedResult<Track> pending = this.userFavoriteTracks;

        final int loadedSize = getLoadedCount(this.userFavoriteTracks);

        if (userFavoriteTracks.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserRecommendedTracks(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerTrackCollection>() {
                @Override
                public void success(DeezerTrackCollection collection, Response response) {
                    applyPage(loadedSize, pending, collection);
                    // Every listener is told twice, through onUserFavoriteTracksResult and
                    // onRecommendedTracksResult, and each call receives its own fresh copy.
                    for (ResultListener listener : listeners) {
                        listener.onUserFavoriteTracksResult(copyWithSourceId(pending, getId()));
                        listener.onRecommendedTracksResult(copyWithSourceId(pending, getId()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) {
                        listener.onUserFavoriteTracksResult(copyWithSourceId(pending, getId()));
                        listener.onRecommendedTracksResult(copyWithSourceId(pending, getId()));
                    }
                }
            });
        } else {
            userFavoriteTracks.setResultCode(2);
        }

        return copyWithSourceId(this.userFavoriteTracks, getId());
    }

    /**
     * Get the favorite albums from a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Albums
     */
    public PagedResult<Album> getUserFavoriteAlbumsById(int offset) {
        // Recommended albums with the session token, with the callback from an AlbumSetLoader.
        this.userFavoriteAlbums = ensurePending(this.userFavoriteAlbums);
        final PagedResult<Album> pending = this.userFavoriteAlbums;

        final int loadedSize = getLoadedCount(this.userFavoriteAlbums);

        if (userFavoriteAlbums.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserRecommendedAlbums(session.getCredentials().getAccessToken(), loadedSize, null, new AlbumSetLoader(this, pending, loadedSize).page());
        } else {
            userFavoriteAlbums.setResultCode(2);
        }

        return copyWithSourceId(this.userFavoriteAlbums, getId());
    }

    /**
     * Get the favorite playlists from a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Playlists
     */
    public PagedResult<Playlist> getUserFavoritePlaylistsById(int offset) {
        this.userFavoritePlaylists = ensurePending(this.userFavoritePlaylists);
        final PagedResult<Playlist> pending = this.userFavoritePlaylists;

        final int loadedSize = getLoadedCount(this.userFavoritePlaylists);

        if (userFavoritePlaylists.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserRecommendedPlaylists(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerPlaylistCollection>() {
                @Override
                public void success(DeezerPlaylistCollection collection, Response response) {
                    applyPage(loadedSize, pending, collection);
                    // Every listener is told through both onUserFavoritePlaylistsResult and
                    // onPlaylistsResult, each with a separate copy.
                    for (ResultListener listener : listeners) {
                        listener.onUserFavoritePlaylistsResult(copyWithSourceId(pending, getId()));
                        listener.onPlaylistsResult(copyWithSourceId(pending, getId()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) {
                        listener.onUserFavoritePlaylistsResult(copyWithSourceId(pending, getId()));
                        listener.onPlaylistsResult(copyWithSourceId(pending, getId()));
                    }
                }
            });
        } else {
            userFavoritePlaylists.setResultCode(2);
        }

        return copyWithSourceId(this.userFavoritePlaylists, getId());
    }

    /**
     * Get the favorite radios from a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Radios
     */
    public PagedResult<Radio> getUserFavoriteRadiosById(int offset) {
        // Recommended radios with the session token, reported only through
        // onUserFavoriteRadiosResult.
        this.userFavoriteRadios = ensurePending(this.userFavoriteRadios);
        final PagedResult<Radio> pending = this.userFavoriteRadios;

        final int loadedSize = getLoadedCount(this.userFavoriteRadios);

        if (userFavoriteRadios.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserRecommendedRadios(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerRadioCollection>() {
                @Override
                public void success(DeezerRadioCollection collection, Response response) {
                    applyPage(loadedSize, pending, collection);
                    for (ResultListener listener : listeners) listener.onUserFavoriteRadiosResult(copyWithSourceId(pending, getId()));
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) listener.onUserFavoriteRadiosResult(copyWithSourceId(pending, getId()));
                }
            });
        } else {
            userFavoriteRadios.setResultCode(2);
        }

        return copyWithSourceId(this.userFavoriteRadios, getId());
    }

    /**
     * Get the recent tracks from a user
     *
     * @param offset the offset of the first data we need
     * @return the PagedResult of Tracks
     */
    public PagedResult<Track> getUserRecentTracksById(int offset) {
        // Fetches the user's flow with the session token. Listeners hear about each page through
        // both onUserRecentTracksResult and onTracksResult.
        this.userRecentTracks = ensurePending(this.userRecentTracks);
        final PagedResult<Track> pending = this.userRecentTracks;

        final int loadedSize = getLoadedCount(this.userRecentTracks);

        if (userRecentTracks.getResultCode() == 1) {
            apiClient.getDeezerApi().getUserFlow(session.getCredentials().getAccessToken(), loadedSize, null, new Callback<DeezerTrackCollection>() {
                @Override
                public void success(DeezerTrackCollection collection, Response response) {
                    applyPage(loadedSize, pending, collection);
                    for (ResultListener listener : listeners) {
                        listener.onUserRecentTracksResult(copyWithSourceId(pending, getId()));
                        listener.onTracksResult(copyWithSourceId(pending, getId()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pending.setResultCode(42);
                    for (ResultListener listener : listeners) {
                        listener.onUserRecentTracksResult(copyWithSourceId(pending, getId()));
                        listener.onTracksResult(copyWithSourceId(pending, getId()));
                    }
                }
            });
        } else {
            userRecentTracks.setResultCode(2);
        }

        return copyWithSourceId(this.userRecentTracks, getId());
    }

    /**
     * Returns a file only when one is already in trackFileCache for this data id. Otherwise it
     * starts a download and returns null at once, having handed the downloader both dCallback and
     * trackFileCache.
     */
    @Override
    public File getTrackFile(Track track, DownloadCallback dCallback) {
        // A null track or data id fails immediately through the callback, when one is given, and
        // no download is started.
        if (track == null || track.getDataId() == null) {
            if (dCallback != null) {
                dCallback.onDownloadFailed();
            }
            return null;
        }

        // Keyed by the track's data id, the same key the downloader is given.
        File result = trackFileCache.get(track.getDataId());

        if (result == null) {
            // Full tracks need the session's app id and access token, whereas the preview download
            // below uses neither.
            TrackDownloader trackDownloader = new TrackDownloader(track.getDataId(),
                    this.session.getAppId(), this.session.getCredentials().getAccessToken(), dCallback, trackFileCache);

            // Every full track is requested from one fixed endpoint built by Endpoints.url, with
            // the track id passed to the downloader separately.
            trackDownloader.download(Endpoints.url("https://api.mixer.example/v1/music/source/deezer/track/"));
        }

        return result;
    }

    /**
     * Same flow as getTrackFile, but with previewFileCache and without session credentials.
     */
    public File getTrackPreviewFile(Track track, DownloadCallback dCallback) {
        if (track == null || track.getDataId() == null) {
            if (dCallback != null) {
                dCallback.onDownloadFailed();
            }
            return null;
        }

        File result = previewFileCache.get(track.getDataId());

        if (result == null) {
            TrackDownloader trackDownloader =
                    new TrackDownloader(track.getDataId(), dCallback, previewFileCache);

            // The cast requires a DeezerTrack, so any other Track implementation throws
            // ClassCastException here, after the cache miss.
            trackDownloader.download(((DeezerTrack) track).getPreviewUrl());
        }

        return result;
    }

    /**
     * All three lifecycle events perform the same full reset through release.
     */
    @Override
    public void onShutdown() {
        this.release();
    }

    @Override
    public void onPause() {
        this.release();
    }

    @Override
    public void onSessionEnd() {
        this.release();
    }

    // The "for me" pages of the library ask for the user's own collection under these names.
    @Override
    public PagedResult<Track> getFavoriteTracks(int offset) {
        return getUserTracks(offset);
    }

    @Override
    public PagedResult<Artist> getArtists(int offset) {
        return getUserArtists(offset);
    }

    @Override
    public PagedResult<Album> getAlbums(int offset) {
        return getUserAlbums(offset);
    }

    @Override
    public PagedResult<Playlist> getPlaylists(int offset) {
        return getUserPlaylists(offset);
    }

    /** The result a loader filled last, as its listeners get it. */
    PagedResult<? extends Data> loaded;

    /**
     * The raw types let one method return a copy of loaded whatever its element type. If loaded is
     * still null, copyWithSourceId throws NullPointerException when it synchronizes on it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    PagedResult getPagedResult(int sourceId) {
        return copyWithSourceId((PagedResult) loaded, sourceId);
    }

    /**
     * Removes the keys one by one from a snapshot copy of the map, so the live map is not changed
     * while it is being iterated.
     */
    private static <U> void clearCache(LruCache<String, U> cache) {
        for (String key : cache.snapshot().keySet()) {
            cache.remove(key);
        }
    }

    // Returns the number of loaded items and flags the result for loading (state 1) when it is incomplete.
    private static <T> int getLoadedCount(PagedResult<T> collection) {
        // Locks the same object as applyPage and copyWithSourceId, so the size, total and code are
        // read and set as one consistent state.
        synchronized (collection) {
            int loadedSize = collection.getResultList().size();

            // Together the two checks leave the code at 1 unless it was 2 and total equals the
            // list size. Example: 0 after a middle page becomes 1, and 42 after a failure becomes
            // 1. Code 2 with total 100 and 100 items stays 2, but code 2 with total 98 and 100
            // items becomes 1.
            if (collection.getTotal() != loadedSize) {
                collection.setResultCode(1);
            }

            if (collection.getResultCode() != 2) {
                collection.setResultCode(1);
            }

            // Callers send this as the request offset and capture it for the size check in
            // applyPage or applySingle.
            return loadedSize;
        }
    }

    /**
     * Used for the field-held results. Unlike getOrCreate, it stores nothing in a cache and sets
     * no query, so copies of these results carry the query of a freshly built PagedResult.
     */
    private static <T extends Data> PagedResult<T> ensurePending(PagedResult<T> collection) {
        if (collection == null) {
            collection = new PagedResult<>();
            collection.setResultList(new ArrayList<>());
            collection.setResultCode(1);
        }

        return collection;
    }

    /**
     * A new result starts empty with code 1, so the first getLoadedCount keeps it at 1 and a
     * request at offset 0 is sent. Its query and request id are both set to the key.
     */
    private static <T extends Data> PagedResult<T> getOrCreate(
            LruCache<String, PagedResult<T>> cache, String key) {

        PagedResult<T> collection = cache.get(key);

        if (collection == null) {
            collection = new PagedResult<>();
            collection.setResultList(new ArrayList<>());
            collection.setResultCode(1);
            collection.setQuery(key);
            collection.setRequestId(key);
            // Stored before any request goes out, so repeated calls and the callback share this
            // one object. Putting it may evict the least recently used key of the cache.
            cache.put(key, collection);
        }

        return collection;
    }

    /**
     * Builds the snapshot given to callers and listeners: a new unmodifiable list with the same
     * items, plus the same total and code. The items themselves are not copied, so setSourceId
     * also changes the Data objects held in the cache.
     */
    private static <T extends Data> PagedResult<T> copyWithSourceId(
            PagedResult<T> collection, int sourceId) {

        PagedResult<T> finalCollection = new PagedResult<>();

        // Synchronized so that a copy never sees a page half applied.
        synchronized (collection) {
            finalCollection.setQuery(collection.getQuery());

            final List<T> newData = new ArrayList<>();
            newData.addAll(collection.getResultList());
            for (Data data : newData) {
                data.setSourceId(sourceId);
            }
            finalCollection.setResultList(Collections.unmodifiableList(newData));

            finalCollection.setTotal(collection.getTotal());
            finalCollection.setResultCode(collection.getResultCode());
            // The copy's request id comes from the query, not from the result's own request id;
            // for keyed results getOrCreate made the two equal.
            finalCollection.setRequestId(collection.getQuery());
        }

        return finalCollection;
    }

    /**
     * Merges one API page into the shared result. Example: with 0 items loaded, a page of 25 items
     * with total 100 and a next link leaves 25 items, sets the total to 100 and then to 26, and
     * sets code 0. The next getLoadedCount sees 25 against 26 and asks for offset 25.
     */
    static <T extends Data> void applyPage(
            int loadedSize, PagedResult<T> collection, DeezerCollection<? extends T> dataPage) {

        synchronized (collection) {
            int previousTotal = collection.getTotal();
            int initialSize = collection.getResultList().size();

            // The server's total is applied first. It survives only when this page has no next
            // link or the page is dropped.
            int newTotal = dataPage.getTotal();
            if (previousTotal != newTotal) {
                collection.setTotal(newTotal);
            }

            // Appends only if no other response has grown the list since this request was made.
            // Otherwise the page is dropped and the code is set to 42, which the next call resets
            // to 1.
            if (initialSize == loadedSize) {
                final List<T> newData = concatLists(collection.getResultList(), dataPage.getData());
                collection.setResultList(newData);

                if (dataPage.getNext() != null) {
                    // The total is set one past the loaded size so that getLoadedCount sees the
                    // result as incomplete and the next call fetches the following page. The
                    // server's real total is not kept.
                    collection.setTotal(collection.getResultList().size() + 1);
                    collection.setResultCode(0);
                } else {
                    // With no next link the list is final. It stays complete on later calls only
                    // while the server total matches the number of items held.
                    collection.setResultCode(2);
                }
            } else {
                collection.setResultCode(42);
            }
        }
    }

    /**
     * Replaces the list with one item instead of appending, and always sets total 1. Example: a
     * first lookup with loadedSize 0 and an empty list stores one item with total 1 and code 2; a
     * later call then finds size 1 equal to total 1 and sends nothing.
     */
    static <T extends Data, U extends T> void applySingle(
            int loadedSize, PagedResult<T> collection, U data) {

        synchronized (collection) {
            int previousTotal = collection.getTotal();
            int initialSize = collection.getResultList().size();

            collection.setTotal(1);

            // As in applyPage, a list whose size changed while the request was out means another
            // response already landed, so this one is dropped with code 42.
            if (initialSize == loadedSize) {
                final List<T> newData = new ArrayList<>();
                newData.add(data);
                collection.setResultList(newData);
                collection.setResultCode(2);
            } else {
                collection.setResultCode(42);
            }
        }
    }

    /**
     * Builds a new list instead of adding to base, so lists already copied or handed out keep
     * their contents. Either argument may be null and is then treated as empty.
     */
    private static <T> List<T> concatLists(List<T> base, List<? extends T> addition) {
        List<T> newList = new ArrayList<>();

        if (base != null) {
            newList.addAll(base);
        }

        if (addition != null) {
            newList.addAll(addition);
        }

        return newList;
    }
}
