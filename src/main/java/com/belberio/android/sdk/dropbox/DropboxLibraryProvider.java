/*
 * Serves a library of tracks, albums and artists kept as three JSON lists on the linked Dropbox
 * account. Loading starts in one of two ways. DropboxManager can call onAuthSuccess on this
 * registered listener, or init can find the session already linked. Either way, remote folders are
 * created and three load tasks assign tracksConfig, albumsConfig and artistsConfig. Queries read
 * those in-memory lists, narrow them with LibrarySearch and pass each result through withSourceId,
 * which copies it and stamps this provider's id on the items. Track audio comes through a
 * downloaded-file cache, and saveConfigs writes the lists back with EntryUploadTask.
 */
package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.belberio.android.sdk.cache.dropbox.CreateFolderTask;
import com.belberio.android.sdk.cache.dropbox.UploadController;
import com.belberio.android.sdk.cache.model.AlbumItem;
import com.belberio.android.sdk.cache.model.AlbumList;
import com.belberio.android.sdk.cache.model.ArtistItem;
import com.belberio.android.sdk.cache.model.ArtistList;
import com.belberio.android.sdk.cache.model.MetadataBase;
import com.belberio.android.sdk.cache.model.TrackItem;
import com.belberio.android.sdk.cache.model.TrackList;
import com.belberio.android.sdk.library.util.DownloadedFileCache;
import com.belberio.android.sdk.library.util.LibrarySearch;
import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import com.sdk.android.djit.source.provider.DataProvider;
import com.sdk.android.djit.source.upload.UploadListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Library provider backed by a linked Dropbox account. It keeps three JSON config lists (tracks,
 * albums, artists) under /Renvoza/sys/.
 */
public class DropboxLibraryProvider
extends AbstractDataProvider
implements DropboxAuthListener, DataProvider
{

    /**
     * Supplies the Dropbox API and the isConnected flag every query checks; set only by the public
     * constructor.
     */
    private DropboxManager dropboxManager;

    /**
     * Maps a track's data id to its downloaded file; package-private so TrackDownloadTask can put
     * entries, read by getTrackFile and emptied by release.
     */
    DownloadedFileCache cache;

    /**
     * Set in init and handed to every task the provider starts, so init must run before
     * getTrackFile or onAuthSuccess start tasks, or those tasks receive null.
     */
    private Context applicationContext;

    /**
     * These lists are set by the config load tasks started in onAuthSuccess. The query methods
     * answer 42 until the lists they read are set.
     */
    TrackList tracksConfig;

    /**
     * Package-private, like the other two lists, so the load tasks in this package assign them
     * directly; the getters hand out these same objects.
     */
    AlbumList albumsConfig;

    ArtistList artistsConfig;

    /**
     * One Gson instance, used by the load tasks to parse the lists and by uploadConfig to
     * serialize them.
     */
    Gson gson;


    /**
     * The manager doubles as the auth handler, so connect and disconnect reach the same object
     * whose linked flag the queries read.
     */
    @Override
    public AuthHandler getAuthHandler() {
        return dropboxManager;
    }

    /**
     * A session that is already linked, for example through a saved token, gets the same folder
     * creation and config loading as a fresh login, and each call on a linked session starts those
     * tasks again. When the session is not linked, loading waits for DropboxManager to call
     * onAuthSuccess.
     */
    @Override
    public void init(Context context) {
        applicationContext = context.getApplicationContext();
        AndroidAuthSession session = dropboxManager.getApi().getSession();
        if (session.isLinked()) {
            onAuthSuccess();
        }
    }

    /**
     * Only the downloaded-file cache is emptied; the three config lists stay in memory and queries
     * keep answering from them.
     */
    @Override
    public void release() {
        for (String key : cache.snapshot().keySet()) {
            cache.remove(key);
        }
    }

    @Override
    public boolean recordAllowed() {
        return true;
    }

    /**
     * Returns the cached file at once, or null on a miss. A miss starts a background download,
     * which TrackDownloadTask caches under the track's data id so a later call finds it. The
     * track's revision is passed as the remote path and its track name as the temp prefix. A Track
     * that is not a TrackItem gets null and no download. Each call made before a download finishes
     * starts another one.
     */
    @Override
    public File getTrackFile(Track track, DownloadCallback callback) {
        File localFile = cache.get(track.getDataId());
        if (localFile == null && track instanceof TrackItem) {
            new TrackDownloadTask(this, applicationContext, dropboxManager.getApi(),
                    ((TrackItem)track).getRevision(), ((TrackItem)track).getTrackName(), callback,
                    track)
            .execute();
        }
        return localFile;
    }

    @Override
    public PagedResult<Track> getTracks(int pageIndex) {

        // pageIndex is not read: the whole list comes back in one result with total equal to its
        // size, and result code 2 marks success.
        PagedResult<Track> result;

        // Without a linked account the config is not read, and a fresh result tagged with 401 and
        // the source id is returned; a linked account whose config is still loading gets 42.
        if (!dropboxManager.isConnected() || this.tracksConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());

        } else {
            // fill result
            PagedResult<TrackItem> intRes = new PagedResult<>();
            // Copying into a new list means the config's own list is never handed to withSourceId
            // or to callers.
            List<TrackItem> tracks = new ArrayList<>();
            tracks.addAll(this.tracksConfig.getTracks());

            intRes.setRequestId(null);
            intRes.setQuery(null);
            intRes.setTotal(tracks.size());
            intRes.setResultList(tracks);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Artist> getArtists(int pageIndex) {

        // Same flow as getTracks, reading artistsConfig instead.
        PagedResult<Artist> result;

        if (!dropboxManager.isConnected() || this.artistsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());

        } else {
            PagedResult<ArtistItem> intRes = new PagedResult<>();
            List<ArtistItem> artists = new ArrayList<>();
            artists.addAll(this.artistsConfig.getArtists());

            intRes.setRequestId(null);
            intRes.setQuery(null);
            intRes.setTotal(artists.size());
            intRes.setResultList(artists);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Album> getAlbums(int pageIndex) {

        PagedResult<Album> result;

        if (!dropboxManager.isConnected() || this.albumsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());

        } else {
            PagedResult<AlbumItem> intRes = new PagedResult<>();
            List<AlbumItem> albums = new ArrayList<>();
            // As in getTracks, every loaded album is returned at once whatever pageIndex is.
            albums.addAll(this.albumsConfig.getAlbums());

            intRes.setRequestId(null);
            intRes.setQuery(null);
            intRes.setTotal(albums.size());
            intRes.setResultList(albums);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Playlist> getPlaylists(int pageIndex) {
        // Throws on every call, as do the other playlist methods and the getAll methods below, so
        // callers must not request these from this provider.
        throw new UnsupportedOperationException();
    }

    public PagedResult<Track> getTracksPage(int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForGenre(String genreId, int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getPlaylistsForArtist(String artistId, int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumsFromTrack(String trackId, int pageIndex) {
        throw new UnsupportedOperationException();
    }

    /** {@inheritDoc} */
    @Override
    public PagedResult<Track> getTracksForArtist(String artistId, int pageIndex) {
        PagedResult<Track> result;

        if (!dropboxManager.isConnected() || this.tracksConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());

        } else {
            PagedResult<Track> intRes = new PagedResult<>();
            // Tracks are matched to the artist id by LibrarySearch over the whole tracks list, so
            // only tracksConfig has to be loaded here.
            List<Track> tracks = LibrarySearch.tracksByArtist(tracksConfig.getTracks(), artistId);
            // Both request id and query carry the artist id, which withSourceId then keeps as the
            // request id of the returned result.
            intRes.setRequestId(artistId);
            intRes.setQuery(artistId);
            intRes.setTotal(tracks.size());
            intRes.setResultList(tracks);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public PagedResult<Track> getTracksForAlbum(String albumId, int pageIndex) {

        PagedResult<Track> result;

        // Needs two lists, because the album id is resolved in albumsConfig and tracks are then
        // matched in tracksConfig. A linked account therefore gets 42 until both load tasks have
        // set their fields.
        if (!dropboxManager.isConnected() || this.albumsConfig == null || this.tracksConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<Track> intRes = new PagedResult<>();
            Album album = LibrarySearch.findAlbumById(albumsConfig.getAlbums(), albumId);
            // An id that matches no album gives an empty list with code 2 and total 0, not an
            // error code. Tracks are matched by the album's name only, so two albums with the same
            // name return the same tracks.
            List<Track> tracks = album == null ? new ArrayList<Track>() : LibrarySearch
                    .tracksByAlbum(tracksConfig.getTracks(), album.getAlbumName());
            intRes.setRequestId(albumId);
            intRes.setQuery(albumId);
            intRes.setTotal(tracks.size());
            intRes.setResultList(tracks);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Track> getTracksForPlaylist(String playlistId, int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumForArtist(String artistId, int pageIndex) {

        PagedResult<Album> result;

        if (!dropboxManager.isConnected() || this.artistsConfig == null || this.albumsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());

        } else {
            // Resolves the artist id to a name in artistsConfig, then lists the albums for that
            // name from albumsConfig; an unknown artist id yields an empty result with code 2.
            Artist artist = LibrarySearch.findArtistById(artistsConfig.getArtists(), artistId);
            PagedResult<AlbumItem> intRes = new PagedResult<>();
            List<AlbumItem> albums = artist == null ? new ArrayList<AlbumItem>()
                    : LibrarySearch.albumsByArtist(albumsConfig.getAlbums(), artist.getArtistName());
            intRes.setRequestId(artistId);
            intRes.setQuery(artistId);
            intRes.setTotal(albums.size());
            intRes.setResultList(albums);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Track> searchTracks(String query, int pageIndex) {

        PagedResult<Track> result;

        if (!dropboxManager.isConnected() || this.tracksConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<TrackItem> intRes = new PagedResult<>();
            // Matching is done by LibrarySearch.filterTracks, and every match is returned in one
            // result whatever pageIndex is.
            List<TrackItem> tracks = LibrarySearch.filterTracks(
                    LibrarySearch.filterTracks(tracksConfig.getTracks(), query),
                    query
            );
            intRes.setRequestId(query);
            intRes.setQuery(query);
            intRes.setTotal(tracks.size());
            intRes.setResultList(tracks);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Artist> searchArtists(String query, int pageIndex) {

        PagedResult<Artist> result;

        if (!dropboxManager.isConnected() || this.artistsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<ArtistItem> intRes = new PagedResult<>();
            // Matching is done by LibrarySearch.filterArtists, and every match is returned in one
            // result whatever pageIndex is.
            List<ArtistItem> artists = LibrarySearch.filterArtists(
                    LibrarySearch.filterArtists(artistsConfig.getArtists(), query),
                    query
            );
            intRes.setRequestId(query);
            intRes.setQuery(query);
            intRes.setTotal(artists.size());
            intRes.setResultList(artists);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Album> searchAlbums(String query, int pageIndex) {

        PagedResult<Album> result;

        if (!dropboxManager.isConnected() || this.albumsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<AlbumItem> intRes = new PagedResult<>();
            // Matching is done by LibrarySearch.filterAlbums, and every match is returned in one
            // result whatever pageIndex is.
            List<AlbumItem> albums = LibrarySearch.filterAlbums(
                    LibrarySearch.filterAlbums(albumsConfig.getAlbums(), query),
                    query
            );
            intRes.setRequestId(query);
            intRes.setQuery(query);
            intRes.setTotal(albums.size());
            intRes.setResultList(albums);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Playlist> searchPlaylists(String query, int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getAllTracks(int pageIndex) {
        // Unlike getTracks, getAlbums and getArtists, which do return the full lists, these getAll
        // methods throw on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAllAlbums(int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> getAllArtists(int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getAllPlaylists(int pageIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTrackForId(String id) {

        PagedResult<Track> result;

        if (!dropboxManager.isConnected() || this.tracksConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<TrackItem> intRes = new PagedResult<>();
            List<TrackItem> tracks = new ArrayList<>();
            TrackItem foundTrack = null;
            // The scan compares ids ignoring case and does not stop at a match, so when ids differ
            // only in case the later one wins: with ids "ab" then "AB", a request for "Ab" returns
            // the "AB" track. Each track needs a non-null data id, since equalsIgnoreCase is
            // called on it.
            for (TrackItem e : tracksConfig.getTracks()) {
                if (e.getDataId().equalsIgnoreCase(id)) {
                    foundTrack = e;
                }
            }
            // The total is therefore 0 or 1, and a missing id still gives code 2 with an empty
            // list.
            if (foundTrack != null) {
                tracks.add(foundTrack);
            }

            intRes.setRequestId(id);
            intRes.setQuery(id);
            intRes.setTotal(tracks.size());
            intRes.setResultList(tracks);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Artist> getArtistForId(String id) {

        PagedResult<Artist> result;

        if (!dropboxManager.isConnected() || this.artistsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<Artist> intRes = new PagedResult<>();
            List<Artist> artists = new ArrayList<>();
            // Unlike getTrackForId, the lookup is done by LibrarySearch.findArtistById; a miss
            // leaves the list empty with code 2.
            Artist foundArtist = LibrarySearch.findArtistById(artistsConfig.getArtists(), id);
            if (foundArtist != null) {
                artists.add(foundArtist);
            }

            intRes.setRequestId(id);
            intRes.setQuery(id);
            intRes.setTotal(artists.size());
            intRes.setResultList(artists);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Album> getAlbumForId(String id) {

        PagedResult<Album> result;

        if (!dropboxManager.isConnected() || this.albumsConfig == null) {
            result = new PagedResult<>();
            result.setResultCode(dropboxManager.isConnected() ? 42 : 401);
            result = withSourceId(result, getId());
        } else {
            PagedResult<Album> intRes = new PagedResult<>();
            List<Album> albums = new ArrayList<>();
            // The lookup is done by LibrarySearch.findAlbumById; a miss leaves the list empty with
            // code 2 and total 0.
            Album foundAlbum = LibrarySearch.findAlbumById(albumsConfig.getAlbums(), id);
            if (foundAlbum != null) {
                albums.add(foundAlbum);
            }

            intRes.setRequestId(id);
            intRes.setQuery(id);
            intRes.setTotal(albums.size());
            intRes.setResultList(albums);
            intRes.setResultCode(2);

            result = withSourceId(intRes, getId());
        }

        return result;
    }

    @Override
    public PagedResult<Playlist> getPlaylistForId(String id) {
        throw new UnsupportedOperationException();
    }

    public void uploadTrack(Track track, File file, UploadListener listener) {
        // When not connected or when file is null, nothing starts and the listener is never
        // called, so callers get no callback in those cases.
        boolean allowed = dropboxManager.isConnected() && file != null;
        if (allowed) {
            // Each upload gets a new name from System.nanoTime() with an .mp3 extension, whatever
            // the source format, e.g. /Renvoza/musics/123456789.mp3.
            new UploadController(
                    this.applicationContext,
                    this.dropboxManager.getApi(),
                    file, "/Renvoza/musics/" + System.nanoTime() + ".mp3",
                    track,
                    this,
                    listener
            ).startUpload();
        }
    }

    /**
     * Copies a result and sets the given source id on each of its items.
     *
     * @param intRes
     * original data.
     * @param sourceId
     * source id to set on the items.
     * @param <D>
     * data type.
     * @return copy of data with the source id set.
     */
    private static <D extends Data> PagedResult<D> withSourceId(
            PagedResult<? extends D> intRes,
            int sourceId
    ) {
        PagedResult<D> result = new PagedResult<>();
        synchronized (intRes) {
            result.setQuery(intRes.getQuery());

            List<D> data = new ArrayList<>();
            // The list is new but the items are the originals, so setSourceId changes the objects
            // held in the config lists as well.
            data.addAll(intRes.getResultList());
            for (D item : data) {
                item.setSourceId(sourceId);
            }

            // Wrapped unmodifiable so callers cannot add or remove items through the result.
            result.setResultList(Collections.unmodifiableList(data));
            result.setTotal(intRes.getTotal());
            result.setResultCode(intRes.getResultCode());
            // The request id is copied from the query; every caller here sets both to the same
            // value or leaves both unset, so the two agree.
            result.setRequestId(intRes.getQuery());
        }

        return result;
    }

    /**
     * All three lists must be set before this is called, because uploadConfig calls getClass on
     * its argument and a null list would throw. Each list is uploaded by its own task.
     */
    public void saveConfigs() {
        uploadConfig(tracksConfig);
        uploadConfig(albumsConfig);
        uploadConfig(artistsConfig);
    }

    private void uploadConfig(MetadataBase config) {
        // Passing the runtime class makes Gson serialize the fields of the concrete list type, not
        // only those declared in MetadataBase.
        String json = gson.toJson(config, config.getClass());
        if (json != null) {

            try {
                // A new temp file is made for every call, so each upload task has its own file to
                // send and delete.
                File configFile = File.createTempFile("tmp" + System.nanoTime(), "tmp");

                OutputStream os = new FileOutputStream(configFile);
                // getBytes() encodes the JSON with the platform default charset.
                os.write(json.getBytes());
                os.flush();
                os.close();


                // upload the file
                new EntryUploadTask(
                        this,
                        dropboxManager.getApi(),
                        configFile,
                        config.getPath(),
                        null,
                        config.getRevision(),
                        config,
                        configFile
                ).execute();
            } catch (FileNotFoundException e) {
                // On a file error the stack trace is printed and no upload starts for this list;
                // saveConfigs still goes on to the next list.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * create a folder in Dropbox storage.
     *
     * @param folderPath full path, starting from app folder, of the new dir.
     */
    private void createRemoteFolder(String folderPath) {
        // The task is started and not awaited, so the config downloads in onAuthSuccess begin
        // without waiting for the folders.
        new CreateFolderTask(dropboxManager.getApi(), folderPath).execute();
    }

    @Override
    public void onAuthSuccess() {

        createRemoteFolder("/Renvoza/sys/");

        createRemoteFolder("/Renvoza/musics/");

        // then download the library configuration files
        new TracksConfigLoadTask(
                this,
                applicationContext,
                dropboxManager.getApi(),
                "/Renvoza/sys/tracksConfig.txt",
                "tracksConfig.txt"
        ).execute();

        // Each list is loaded by its own task and assigned when that task finishes, so the three
        // fields become set independently. The remote paths here must match the fallback paths in
        // the load tasks, which saveConfigs uploads to.
        new AlbumsConfigLoadTask(
                this,
                applicationContext,
                dropboxManager.getApi(),
                "/Renvoza/sys/albumsConfig.txt",
                "albumsConfig.txt"
        ).execute();

        new ArtistsConfigLoadTask(
                this,
                applicationContext,
                dropboxManager.getApi(),
                "/Renvoza/sys/artistsConfig.txt",
                "artistsConfig.txt"
        ).execute();
    }

    /**
     * Nothing is done here. The manager has already set its linked flag to false, so queries
     * answer 401.
     */
    @Override
    public void onAuthFailure() {
    }

    /**
     * After unlinking, the manager reports not connected, so every query answers 401 while the
     * loaded lists and the file cache stay in memory until release.
     */
    @Override
    public void onUnlinked() {
    }

    public TrackList getTracksConfig() {
        // Returns the live list, not a copy, and null before its load task has run.
        return tracksConfig;
    }

    public AlbumList getAlbumsConfig() {
        return albumsConfig;
    }

    public ArtistList getArtistsConfig() {
        return artistsConfig;
    }

    /**
     * Protected: the factory uses the public constructor below.
     */
    protected DropboxLibraryProvider() {
        // Uses id 0 and leaves dropboxManager, cache and gson null, so they must be set before any
        // method that reads them is called.
        super(0);
    }

    public DropboxLibraryProvider(int id, DropboxManager dropboxManager) {
        super(id);
        this.dropboxManager = dropboxManager;
        this.cache = new DownloadedFileCache(4);
        this.gson = new Gson();
        // Registering as a listener lets DropboxManager.completeAuthentication call onAuthSuccess
        // here; the constructor itself loads nothing, which waits for init or that callback.
        dropboxManager.addListener(this);
    }

    public DropboxManager getDropboxManager() {
        return dropboxManager;
    }
}
