/*
 * Base of every music source. It keeps the source id and the list of ResultListeners that receive
 * its pages. Each query returns a PagedResult right away, which may still be loading, and
 * subclasses may later deliver further pages to the listeners. Queries over a list take a cookie,
 * while lookups by id do not.
 */
package com.sdk.android.djit.source;

import android.content.Context;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of music under a fixed id. Queries return a page at once (possibly still loading) and
 * may also report pages to the registered listeners.
 */
public abstract class MusicSource {

    /**
     * Set once in the constructor; getId returns it unchanged.
     */
    private final int id;

    /**
     * Read directly by the loaders and callbacks that deliver a source's pages; a listener may
     * unregister while they loop over it.
     */
    public List<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();

    public MusicSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Null listeners and listeners already in the list are ignored, so each listener receives a
     * given page only once.
     */
    public void register(ResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public void unregister(ResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * Prepares the source with a Context; subclasses define what must happen before their queries
     * are used.
     */
    public abstract void init(Context context);

    /**
     * Ends the source's work; subclasses define what is freed.
     */
    public abstract void release();

    /**
     * Subclasses answer whether their tracks may be recorded.
     */
    public abstract boolean recordAllowed();

    /**
     * The cookie passed to a query is a caller value, and PagedResult has a cookie field that can
     * carry it back to tell concurrent queries apart.
     */
    public abstract PagedResult<Album> getAlbumsFromTrack(String trackId, int cookie);

    public abstract PagedResult<Track> getTracksForArtist(String artistId, int cookie);

    public abstract PagedResult<Track> getTracksForAlbum(String albumId, int cookie);

    public abstract PagedResult<Track> getTracksForPlaylist(String playlistId, int cookie);

    public abstract PagedResult<Album> getAlbumForArtist(String artistId, int cookie);

    public abstract PagedResult<Track> searchTracks(String query, int cookie);

    public abstract PagedResult<Artist> searchArtists(String query, int cookie);

    public abstract PagedResult<Album> searchAlbums(String query, int cookie);

    public abstract PagedResult<Playlist> searchPlaylists(String query, int cookie);

    /**
     * The all-items queries take only a cookie; the others also name an entity id or a search
     * text.
     */
    public abstract PagedResult<Track> getAllTracks(int cookie);

    public abstract PagedResult<Album> getAllAlbums(int cookie);

    public abstract PagedResult<Artist> getAllArtists(int cookie);

    public abstract PagedResult<Playlist> getAllPlaylists(int cookie);

    /**
     * Lookups by id take no cookie, so the returned page is matched by its request id instead.
     */
    public abstract PagedResult<Track> getTrackForId(String id);

    public abstract PagedResult<Artist> getArtistForId(String id);

    public abstract PagedResult<Album> getAlbumForId(String id);

    public abstract PagedResult<Playlist> getPlaylistForId(String id);
}
