package com.belberio.android.sdk.edjingmixsource.library;

import android.content.Context;
import android.net.Uri;

import com.belberio.android.sdk.edjingmixsource.library.database.RenvozaMixDatabase;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.RenvozaMixDist;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.OldRenvozaMixInfo;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.edjingmixsource.library.network.RenvozaMixApi;
import com.belberio.android.sdk.edjingmixsource.library.network.MixDownloadCallback;
import com.belberio.android.sdk.edjingmixsource.library.network.MixFileCache;
import com.belberio.android.sdk.edjingmixsource.library.utils.UrlParts;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.source.provider.DataProvider;
import com.sdk.android.djit.source.upload.UploadListener;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RestAdapter.LogLevel;

/**
 * Provider for mixes recorded on the device. It lists mixes from the local database and reconciles
 * them with the server. It also uploads mixes and downloads their files. Browse and search calls
 * throw UnsupportedOperationException.
 */
public class RenvozaMixSource extends AbstractDataProvider implements DataProvider {

    static final String TAG = RenvozaMixSource.class.getName();

    private Context context;

    private RenvozaMixDatabase mixDatabase;

    RenvozaMixConnection connection;
    RenvozaMixApi api;
    private MixFileCache fileCache;

    /**
     * <p>
     * Creates a new instance of RenvozaMixSource with the given connection.
     * </p>
     * <p>
     * The connection defines the device id used to identify the user&#39;s
     * device on the server, and the mix infos, such as the number of created
     * mixes, acquired by {@link #fetchMixInfo()}.
     * This object is usually retrieved with {@link com.belberio.android.sdk.edjingmixsource.library.RenvozaMixConnectionBuilder}.
     * </p>
     *
     * @param sourceId
     *            the ID of this source
     * @param connection
     *            defines the connection to the server
     * @param retroLogLevel
     *            the log level of retrofit {@link retrofit.RestAdapter.LogLevel}
     */
    public RenvozaMixSource(int sourceId, RenvozaMixConnection connection, LogLevel retroLogLevel) {
        // The database and file cache are set only in init(Context), so init must run before
        // getTracks, getTrackFile or the insert, update and delete methods.
        super(sourceId);
        this.connection = connection;
        this.api = new RenvozaMixApi(retroLogLevel);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        mixDatabase = new RenvozaMixDatabase(context);
        fileCache = new MixFileCache(4);
    }

    @Override
    public void release() {
        clearMap(fileCache);
    }

    public void onAttached() {

    }


    @Override
    public boolean recordAllowed() {
        return true;
    }

    @Override
    public PagedResult<Album> getAlbumsFromTrack(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForArtist(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForAlbum(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForPlaylist(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumForArtist(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> searchTracks(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> searchArtists(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> searchAlbums(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> searchPlaylists(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getAllTracks(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAllAlbums(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> getAllArtists(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getAllPlaylists(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTrackForId(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> getArtistForId(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbumForId(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getPlaylistForId(String s) {
        throw new UnsupportedOperationException();
    }

    /**
     * Stores the renvozaMix in the local database.
     *
     * @param mix the renvoza mix created
     * @return the result of the database insertion
     * @see #updateMix(com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix) to update
     *      the data
     */
    public long insertMix(RenvozaMix mix) {
        return mixDatabase.insertMix(mix);
    }

    /**
     * Updates the given renvoza mix in the local database.
     *
     * @param mix the renvoza mix to update
     * @return the result of the database update
     */
    public long updateMix(RenvozaMix mix) {
        return mixDatabase.updateMix(mix);
    }

    /**
     * Deletes the mix with the given id from the local database.
     *
     * @param executionId the id of the mix to delete
     * @return the result of the database deletion
     */
    public boolean deleteMix(long executionId) {
        return mixDatabase.deleteMix(executionId);
    }

    /**
     * Returns the audio file of the given renvoza mix if it is already
     * in the local cache, or returns null and starts downloading it; the callback
     * is given to the download.
     *
     * @param track the renvoza mix used to identify the file in the cache
     * @param callback callback for the result
     * @return the file downloaded or null if the file isn't in the local cache
     * @throws IllegalArgumentException if <code>track</code> isn't an renvoza mix
     * @see DownloadCallback
     * @see com.belberio.android.sdk.edjingmixsource.library.network.MixFileCache
     */
    @Override
    public File getTrackFile(Track track, DownloadCallback callback) {
        File result;
        // A missing track or data id is reported to the callback as a failed download, and the
        // method returns null without throwing.
        if (track == null || track.getDataId() == null) {
            if (callback != null) {
                callback.onDownloadFailed();
            }
            result = null;
        } else if (!(track instanceof RenvozaMix)) {
            throw new IllegalArgumentException("track should be an instance of RenvozaMix");
        } else {
            // The cache is keyed by data id. A hit returns the file at once and starts no
            // download.
            result = fileCache.getFile(track.getDataId());
            if (result == null) {
                final RenvozaMix renvozaMix = (RenvozaMix) track;
                // The download gets the data id and the cache. This call still returns null, and
                // the caller learns the outcome through callback.
                MixDownloadCallback mixDownloadCallback
                        = new MixDownloadCallback(track.getDataId(), callback, fileCache);
                // The stored server URL is split: the base picks the download service and the path
                // is the request.
                api.getDownloadService(
                        UrlParts.getBaseUrl(renvozaMix.getServerMixUrl()))
                        .download(UrlParts.getPath(renvozaMix.getServerMixUrl()), mixDownloadCallback);
            }
        }
        return result;
    }

    private static <U> void clearMap(android.support.v4.util.LruCache<String, U> map) {
        for (String key : map.snapshot().keySet()) {
            map.remove(key);
        }
    }

    /**
     * The page index is ignored. All mixes come back in one page, with an empty message and an
     * empty next-page token.
     */
    @Override
    public PagedResult<Track> getTracks(int i) {
        // tracksResult is shared with MixesCallback, which rewrites it when the server answers. On
        // first use it starts with code 1 (error) until that answer arrives.
        tracksResult = withDefault(tracksResult);
        List<? extends Track> mixes = mixDatabase.getMixes();
        // Mixes whose file is gone are dropped from the list and also deleted from the database.
        mixes = removeMissingFiles(mixes);
        tracksResult.setMessage("");
        tracksResult.setNextPageToken("");
        // The total counts the mixes left after removal, not what the database returned.
        tracksResult.setTotal(mixes.size());
        tracksResult.setResultList((List<Track>) mixes);
        // the server answer updates the result and notifies the listeners
        api.getMixService()
                .getMixes(connection.getHashedDeviceId(), new MixesCallback(this));

        // Callers get a copy stamped with this source's id. The server's update reaches them later
        // only through the listeners.
        return withSourceId(tracksResult, getId());
    }
    PagedResult<Track> tracksResult;

    @Override
    public PagedResult<Artist> getArtists(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getPlaylists(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> getAlbums(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getFavoriteTracks(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForGenre(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> getPlaylistsForGenre(String s, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AuthHandler getAuthHandler() {
        throw new UnsupportedOperationException();
    }

    /**
     * <p>
     * Returns the local mix infos - {@link RenvozaMixConnection#getMixInfo()} - and, if they
     * are missing or the number of mixes is unknown, fetches them from the server.
     * </p><p>
     * Each time this information has been acquired from the server, you can use
     * {@link RenvozaMixConnection#getMixInfo()} to get them, it will have been saved on the
     * device.
     * </p>
     *
     * @return the known mix info
     * @see RenvozaMixConnection#setMixInfo(OldRenvozaMixInfo) if you prefer to acquire them yourself
     */
    public OldRenvozaMixInfo fetchMixInfo() {
        OldRenvozaMixInfo mixInfo = connection.getMixInfo();
        // -1 is the value loadMixInfo uses when nothing was saved, so here it means unknown.
        if (mixInfo == null || mixInfo.getNbMixes() == -1) {
            // This request sends the raw device id, while the mix service calls send the hashed
            // one. The answer only updates the connection, so this call still returns the old
            // info, which may be null or -1.
            api.getMixInfoService().getMixInfo(connection.getDeviceId(),
                    new MixInfoCallback(this));
        } // else it's up to date
        return mixInfo;
    }

    /**
     * Uses the server id set by a successful upload. The outcome is only logged by ShareCallback.
     */
    public void shareMixAgain(RenvozaMix mix) {
        String hashedDeviceId = connection.getHashedDeviceId();
        api.getMixService()
                .shareMix(hashedDeviceId, mix.getServerMixId(),
                        new ShareCallback(this));
    }

    /**
     * <p>
     * Uploads this mix to the server.
     * </p>
     * <p>
     * You have to identify who to user is using the user name.
     * </p>
     *
     * @param mix
     *            the mix to send (upload)
     * @param username the username to recognize the user on the server
     * @param callback the callback the track, or an error
     */
    public void uploadMix(RenvozaMix mix, String username, UploadListener callback) {
        // Upload has two steps. createMix registers the mix and returns the upload URLs, then
        // UploadCallback sends the files.
        RenvozaMixDist renvozaMixDist = new RenvozaMixDist.Builder()
                .setUsername(username)
                .setRenvozaMix(mix)
                .build();

        String hashedDeviceId = connection.getHashedDeviceId();
        api.getMixService()
                .createMix(hashedDeviceId, renvozaMixDist,
                        new UploadCallback(this, mix, callback));

    }

    /**
     * A new result starts as an error (code 1). Listeners see failure until a server answer sets
     * success (2).
     */
    private static <T extends Data> PagedResult<T> withDefault(PagedResult<T> result) {
        if (result == null) {
            result = new PagedResult<T>();
            result.setResultCode(1); // error
        }
        return result;
    }

    /**
     * Changes the given list and returns it. A mix with no data URI, or whose path is not an
     * existing regular file, is removed from both the list and the database.
     */
    private List<? extends Track> removeMissingFiles(List<? extends Track> mixes) {
        // Removals are collected first and applied after the loop, because removing while
        // iterating would throw ConcurrentModificationException.
        List<RenvozaMix> toRemove = new ArrayList<RenvozaMix>();
        for (Track track : mixes) {
            RenvozaMix mix = (RenvozaMix) track;
            String dataUri = mix.getDataUri();
            boolean keepMix;
            if (dataUri == null) {
                keepMix = false;
            } else {
                Uri uri = Uri.parse(dataUri);
                File trackFile = new File(uri.getPath());
                keepMix = trackFile.exists() && trackFile.isFile();
            }
            if (!keepMix) {
                toRemove.add(mix);
            }
        }
        for (RenvozaMix mix : toRemove) {
            mixes.remove(mix);
            mixDatabase.removeMix(mix);
        }
        return mixes;
    }

    /**
     * Copies <code>original</code> into a new result whose items get the given source id.
     */
    static <T extends Data> PagedResult<T> withSourceId(PagedResult<T> original, int sourceId) {
        PagedResult<T> newOne = new PagedResult<T>();
        synchronized (original) {
            newOne.setTotal(original.getTotal());
            // and now let's change the source IDs
            List<T> list = new ArrayList<T>();
            list.addAll(original.getResultList());
            for (T data : list) {
                data.setSourceId(sourceId);
            }
            // Callers cannot add or remove items in the returned list.
            List<T> resultList = Collections.unmodifiableList(list);
            newOne.setResultList(resultList);
            newOne.setNextPageToken(original.getNextPageToken());
            newOne.setResultCode(original.getResultCode());
            newOne.setMessage(original.getMessage());
        }
        return newOne;
    }
}
