/*
 * Serves a music library kept as JSON on Drive through the DataProvider query methods. It answers
 * each supported query from in-memory track, artist and album lists, and playlist queries throw.
 * The constructor registers it with a GoogleApiConnection, and every onConnected call starts a
 * DriveLibraryLoadTask. setStores puts the root folder and the three lists into wrappers that the
 * queries and DriveUploadTask read. Query results pass through withSourceId, which copies them and
 * stamps every item with this provider's id. uploadTrack starts an upload whose task extends the
 * lists and calls uploadAll to write them back. Downloaded files are kept in fileCache until
 * release.
 */
package com.belberio.android.sdk.google.connection;

import android.content.Context;

import com.belberio.android.sdk.drive.model.container.AlbumList;
import com.belberio.android.sdk.drive.model.container.ArtistList;
import com.belberio.android.sdk.drive.model.container.MusicFolder;
import com.belberio.android.sdk.drive.model.container.TrackList;
import com.belberio.android.sdk.drive.model.item.AlbumItem;
import com.belberio.android.sdk.drive.model.item.ArtistItem;
import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.belberio.android.sdk.drive.model.wrapper.ContainerWrapper;
import com.belberio.android.sdk.drive.task.VerifyPairsTask;
import com.belberio.android.sdk.drive.util.DownloadedFileCache;
import com.belberio.android.sdk.drive.util.DriveConnectionPrefs;
import com.belberio.android.sdk.drive.util.MimeTypeUtils;
import com.belberio.android.sdk.drive.util.MusicLibraryUtils;
import com.belberio.android.sdk.drive.util.TrackSearchUtils;
import com.google.android.gms.drive.DriveId;
import com.google.gson.Gson;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.DataProvider;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineMusicProvider extends AbstractDataProvider implements DataProvider, ConnectionListener {
    private static final String TAG = OfflineMusicProvider.class.getName();
    /**
     * Gives the isConnected check at the start of each query and the client for the Drive folder
     * lookup, and is returned as the auth handler.
     */
    private GoogleApiConnection connection;
    /**
     * Set only by init. Every task started here receives it, so init must run before uploads,
     * downloads or loads.
     */
    private Context context;
    private ContainerWrapper<MusicFolder> rootFolder;
    /**
     * Created once in the constructor and never reassigned in this class; setStores only swaps the
     * value inside. DriveUploadTask can therefore reach through owner.tracksStore at any time. The
     * same holds for the artist and album stores.
     */
    ContainerWrapper<TrackList> tracksStore;
    ContainerWrapper<ArtistList> artistsStore;
    ContainerWrapper<AlbumList> albumsStore;
    /**
     * Maps a track's data id to its downloaded file. TrackDownloadTask fills it, getTrackFile
     * reads it and release clears it.
     */
    DownloadedFileCache fileCache;
    /**
     * Serialises the containers in uploadAll and is passed to the load task.
     */
    private Gson gson;

    /**
     * Connects only when the stored preferences say the provider was connected before. Otherwise
     * nothing connects from here and all queries keep returning code 401.
     */
    private void syncIfOnline() {
        if (DriveConnectionPrefs.isConnected(context)) {
            connection.connect();
        }
    }

    @Override
    public AuthHandler getAuthHandler() {
        return connection;
    }

    @Override
    public void init(Context context) {
        // Keeping the application context stops the provider from holding on to the shorter-lived
        // context it was given.
        this.context = context.getApplicationContext();
        syncIfOnline();
    }

    @Override
    public void release() {
        // Keys come from snapshot() and each is removed in turn, so the map being looped over is
        // not the one being changed.
        for (String trackId : fileCache.snapshot().keySet()) {
            fileCache.remove(trackId);
        }
    }

    /**
     * Each container stores its Drive id as a string. All four must decode to non-null ids, or
     * nothing is written and no later retry happens from here.
     */
    public void uploadAll() {
        DriveId rootFolderId = DriveId.decodeFromString(rootFolder.getValue().getDriveId());
        DriveId trackStoreId = DriveId.decodeFromString(tracksStore.getValue().getDriveId());
        DriveId artistStoreId = DriveId.decodeFromString(artistsStore.getValue().getDriveId());
        DriveId albumStoreId = DriveId.decodeFromString(albumsStore.getValue().getDriveId());

        if (rootFolderId != null && trackStoreId != null && artistStoreId != null && albumStoreId != null) {
            // The JSON is captured at this call, so changes made to the lists afterwards need
            // another uploadAll.
            new VerifyPairsTask(context, rootFolderId, gson.toJson(rootFolder.getValue()), trackStoreId, gson.toJson(tracksStore.getValue()),
                    artistStoreId, gson.toJson(artistsStore.getValue()), albumStoreId, gson.toJson(albumsStore.getValue())).execute();
        }
    }

    // DataProvider
    // ------------------------------------------

    @Override
    public boolean recordAllowed() {
        // Always true, whatever the connection state.
        return true;
    }

    @Override
    public File getTrackFile(Track track, DownloadCallback callback) {
        // Returns the cached file, or null on a miss. A miss starts TrackDownloadTask, which
        // caches the file on success and reports it through the callback. The cast means the track
        // must be a TrackItem, such as one returned by this provider's queries.
        File result = fileCache.get(track.getDataId());
        if (result == null) {
            new TrackDownloadTask(this, context, (TrackItem) track, callback).execute();
        }
        return result;
    }

    @Override
    public PagedResult<Track> getTracks(int page) {
        PagedResult<Track> result;
        // Three outcomes shared by all the loaded-list queries below: code 401 when disconnected,
        // code 42 when the store is not loaded yet, and code 2 with the data otherwise. The page
        // argument is ignored and the whole list is returned.
        if (!connection.isConnected()) {
            result = new PagedResult<Track>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (tracksStore != null && tracksStore.getValue() != null) {
            result = new PagedResult<Track>();
            List<TrackItem> tracks = tracksStore.getValue().getTracks();
            result.setQuery("");
            result.setRequestId("");
            result.setTotal(tracks.size());
            // This is the live store list. withSourceId copies it into an unmodifiable list, so
            // callers cannot add or remove store entries through the result. The items themselves
            // are shared.
            result.setResultList(tracks);
            result.setResultCode(2);
            // Applied on every branch, so even the error results come back as fresh copies.
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Track>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Artist> getArtists(int page) {
        PagedResult<Artist> result;
        // Same outcomes as getTracks, read from the artist store.
        if (!connection.isConnected()) {
            result = new PagedResult<Artist>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (artistsStore != null && artistsStore.getValue() != null) {
            result = new PagedResult<Artist>();
            List<ArtistItem> artistItems = artistsStore.getValue().getArtists();
            result.setQuery("");
            result.setRequestId("");
            result.setTotal(artistItems.size());
            result.setResultList(artistItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Artist>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Playlist> getPlaylists(int page) {
        // Playlists are not kept in this library, so every playlist query throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbums(int page) {
        PagedResult<Album> result;
        // Same outcomes as getTracks, read from the album store.
        if (!connection.isConnected()) {
            result = new PagedResult<Album>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (albumsStore != null && albumsStore.getValue() != null) {
            result = new PagedResult<Album>();
            List<AlbumItem> albumItems = albumsStore.getValue().getAlbums();
            result.setQuery("");
            result.setRequestId("");
            result.setTotal(albumItems.size());
            result.setResultList(albumItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Album>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    public PagedResult<Track> getTracksPage(int page) {
        // Not part of the overridden interface, and unsupported.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForGenre(String genre, int page) {
        // Genres are not indexed, so genre queries are unsupported.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getPlaylistsForArtist(String artistId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumsFromTrack(String trackId, int page) {
        // No track-to-album lookup is offered; albums are reached by id or by artist.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForArtist(String artistId, int page) {
        PagedResult<Track> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Track>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (tracksStore != null && tracksStore.getValue() != null) {
            result = new PagedResult<Track>();
            // Matches on the artist id that DriveUploadTask stores on each track. No match still
            // gives code 2 with total 0.
            List<TrackItem> trackItems = MusicLibraryUtils.filterTracksByArtist(tracksStore.getValue().getTracks(), artistId);
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(trackItems.size());
            result.setResultList(trackItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Track>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Track> getTracksForAlbum(String albumId, int page) {
        PagedResult<Track> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Track>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (tracksStore != null && tracksStore.getValue() != null) {
            result = new PagedResult<Track>();
            // Matches on the album id set on each track at upload.
            List<TrackItem> trackItems = MusicLibraryUtils.filterTracksByAlbum(tracksStore.getValue().getTracks(), albumId);
            // The album id is echoed as both query and request id. After withSourceId both fields
            // hold it, since the copy's query is taken from the request id.
            result.setQuery(albumId);
            result.setRequestId(albumId);
            result.setTotal(trackItems.size());
            result.setResultList(trackItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Track>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Track> getTracksForPlaylist(String playlistId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumForArtist(String artistId, int page) {
        PagedResult<Album> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Album>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (albumsStore != null && albumsStore.getValue() != null) {
            result = new PagedResult<Album>();
            // Filters on the artist id DriveUploadTask last assigned to each album.
            List<AlbumItem> albumItems = MusicLibraryUtils.filterAlbumsByArtist(albumsStore.getValue().getAlbums(), artistId);
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(albumItems.size());
            result.setResultList(albumItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Album>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Track> searchTracks(String searchText, int page) {
        PagedResult<Track> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Track>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (tracksStore != null && tracksStore.getValue() != null) {
            result = new PagedResult<Track>();
            // The search text is matched in TrackSearchUtils. An empty match is still a success
            // with total 0.
            List<TrackItem> trackItems = TrackSearchUtils.filterTracks(tracksStore.getValue().getTracks(), searchText);
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(trackItems.size());
            result.setResultList(trackItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Track>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Artist> searchArtists(String searchText, int page) {
        PagedResult<Artist> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Artist>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (artistsStore != null && artistsStore.getValue() != null) {
            result = new PagedResult<Artist>();
            // Same search path as searchTracks, over the artist list.
            List<ArtistItem> artistItems = TrackSearchUtils.filterArtists(artistsStore.getValue().getArtists(), searchText);
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(artistItems.size());
            result.setResultList(artistItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Artist>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Album> searchAlbums(String searchText, int page) {
        PagedResult<Album> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Album>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (albumsStore != null && albumsStore.getValue() != null) {
            result = new PagedResult<Album>();
            // Same search path as searchTracks, over the album list.
            List<AlbumItem> albumItems = TrackSearchUtils.filterAlbums(albumsStore.getValue().getAlbums(), searchText);
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(albumItems.size());
            result.setResultList(albumItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Album>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Playlist> searchPlaylists(String searchText, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getAllTracks(int page) {
        // Unsupported, while getTracks, getArtists and getAlbums already return the whole lists.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAllAlbums(int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> getAllArtists(int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getAllPlaylists(int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTrackForId(String trackId) {
        PagedResult<Track> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Track>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (tracksStore != null && tracksStore.getValue() != null) {
            result = new PagedResult<Track>();

            // Yields zero or one item. An unknown id gives code 2 with total 0, not an error code.
            TrackItem track = MusicLibraryUtils.findTrackById(tracksStore.getValue().getTracks(), trackId);
            List<TrackItem> trackItems = new ArrayList<>();
            if (track != null) {
                trackItems.add(track);
            }
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(trackItems.size());
            result.setResultList(trackItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Track>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Artist> getArtistForId(String artistId) {
        PagedResult<Artist> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Artist>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (artistsStore != null && artistsStore.getValue() != null) {
            result = new PagedResult<Artist>();
            // Same zero-or-one lookup as getTrackForId, over the artists.
            ArtistItem artistItem = MusicLibraryUtils.findArtistById(artistsStore.getValue().getArtists(), artistId);
            List<ArtistItem> artistItems = new ArrayList<>();
            if (artistItem != null) {
                artistItems.add(artistItem);
            }
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(artistItems.size());
            result.setResultList(artistItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Artist>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Album> getAlbumForId(String albumId) {
        PagedResult<Album> result;
        if (!connection.isConnected()) {
            result = new PagedResult<Album>();
            result.setResultCode(401);
            result = withSourceId(result, getId());
        } else if (albumsStore != null && albumsStore.getValue() != null) {
            result = new PagedResult<Album>();
            // Same zero-or-one lookup as getTrackForId, over the albums.
            AlbumItem albumItem = MusicLibraryUtils.findAlbumById(albumsStore.getValue().getAlbums(), albumId);
            List<AlbumItem> albumItems = new ArrayList<>();
            if (albumItem != null) {
                albumItems.add(albumItem);
            }
            result.setQuery(null);
            result.setRequestId(null);
            result.setTotal(albumItems.size());
            result.setResultList(albumItems);
            result.setResultCode(2);
            result = withSourceId(result, getId());
        } else {
            result = new PagedResult<Album>();
            result.setResultCode(42);
            result = withSourceId(result, getId());
        }
        return result;
    }

    @Override
    public PagedResult<Playlist> getPlaylistForId(String playlistId) {
        throw new UnsupportedOperationException();
    }

    // Upload a new track to the offline music library

    public void uploadTrack(Track track, File file) {
        // Does nothing, with no error, when the file is missing or any store is still unloaded,
        // e.g. before the load started by onConnected has delivered the lists.
        if (file.exists() && rootFolder.getValue() != null && tracksStore.getValue() != null
                && artistsStore.getValue() != null && albumsStore.getValue() != null) {
            // A track already in the list by its details is not uploaded again. The list grows
            // only when an upload task finishes, so this lookup sees completed uploads only.
            TrackItem trackItem = MusicLibraryUtils.findTrackByDetails(tracksStore.getValue().getTracks(), track);

            if (trackItem == null) {
                // Resolves the music folder from the id kept in the root folder. This id is
                // separate from the root folder's own Drive id, which uploadAll uses.
                com.google.android.gms.drive.DriveFolder folderDriveObject = com.google.android.gms.drive.Drive.DriveApi.getFolder(connection.getClient(), DriveId.decodeFromString(rootFolder.getValue().getMusicFolderDriveId()));
                // The Drive title is the track name, and the MIME type is derived from the file
                // name.
                new DriveUploadTask(this, context, folderDriveObject, track.getTrackName(), MimeTypeUtils.getMimeType(file.getName()), file, track).execute();
            }
        }
    }

    /**
     * Builds a new result instead of changing the given one. Its list is a new unmodifiable list
     * holding the same item objects, each with its source id set to sourceId.
     */
    private static <T extends Data> PagedResult<T> withSourceId(PagedResult<T> result, int sourceId) {
        PagedResult<T> newResult = new PagedResult<T>();
        // Safe reading
        synchronized (result) {
            // Copy non mutable field
            newResult.setRequestId(result.getRequestId());
            // Copy all data from source list while changing source id
            List<T> tracksToEdit = new ArrayList<T>();
            tracksToEdit.addAll(result.getResultList());
            for (Data data : tracksToEdit) {
                // The item objects are shared with the stores, so this also stamps the stored
                // items themselves.
                data.setSourceId(sourceId);
            }
            // Apply list to new result
            newResult.setResultList(Collections.unmodifiableList(tracksToEdit));
            // Copy non mutable fields
            newResult.setTotal(result.getTotal());
            newResult.setResultCode(result.getResultCode());
            // The query is filled from the source's request id, so both fields of the copy hold
            // the same value.
            newResult.setQuery(result.getRequestId());
        }
        return newResult;
    }

    protected OfflineMusicProvider() {
        // Uses id 0 and leaves connection, gson, the cache and all wrappers null. Any method that
        // reads them throws on an instance built this way.
        super(0);
    }

    public OfflineMusicProvider(int id, GoogleApiConnection connection) {
        super(id);
        this.connection = connection;
        this.gson = new Gson();
        this.fileCache = new DownloadedFileCache(4);
        this.rootFolder = new ContainerWrapper<MusicFolder>();
        this.tracksStore = new ContainerWrapper<TrackList>();
        this.artistsStore = new ContainerWrapper<ArtistList>();
        this.albumsStore = new ContainerWrapper<AlbumList>();
        // Registration is what makes onConnected fire and start the library load.
        connection.addListener(this);
    }

    /**
     * Replaces only the values inside the existing wrappers, so anyone holding a wrapper sees the
     * new lists. A null list makes its queries return code 42 and makes uploadTrack do nothing.
     */
    void setStores(MusicFolder root, TrackList tracks, ArtistList artists, AlbumList albums) {
        rootFolder.setValue(root);
        tracksStore.setValue(tracks);
        artistsStore.setValue(artists);
        albumsStore.setValue(albums);
    }

    /** Loads the library stores from Drive once connected. */
    @Override
    public void onConnected() {
        // A new load starts on each call, so a reconnect reloads the stores.
        new DriveLibraryLoadTask(this, context, gson).execute();
    }

    /**
     * Nothing is reset on error. The stores keep their values and the queries depend only on
     * connection.isConnected().
     */
    @Override
    public void onConnectionError() {
    }

    /**
     * The loaded lists stay in memory after a disconnect, but every query returns code 401 until
     * the connection reports itself connected again.
     */
    @Override
    public void onDisconnected() {
    }
}
