/*
 * Keeps in-memory caches of Android MediaStore tracks, artists, albums and playlists, and serves
 * library queries, searches and playlist edits from them. init and reload fill the caches in a
 * fixed order: tracks first, then artist and album reference counts taken from the cached tracks,
 * then artists, albums and playlists. After every stage a LibraryNotifier is posted to the main
 * thread for each listener. Lookups wrap cache contents in a single PagedResult page with cookie
 * 0. Searches ask MediaStore for matching ids, map them through a cache and re-sort them with a
 * comparator, while playlist edits write through ContentResolver and patch playlistCache.
 */
package com.belberio.android.sdk.library.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belberio.android.sdk.mediasource.MediaStoreIds;
import com.belberio.android.sdk.library.media.cursor.AlbumItem;
import com.belberio.android.sdk.library.media.cursor.ArtistItem;
import com.belberio.android.sdk.library.media.cursor.PlaylistItem;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.playlist.PlaylistSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * A media library implementation that caches Android media store information.
 *
 * The cached media store information is robust towards changes to the underlying media store,
 * to reload the media store a call to {@link #reload()} needs to be made.
 */
public class MediaStoreLibrary extends MusicSource implements PlaylistSource {

    /**
     * A projection containing only the row id of media items.
     */
    private static final String[] ID_PROJECTION = new String[] {BaseColumns._ID};
    /**
     * A projection containing the most interesting meta information
     * available in the media databse.
     */
    private static final String[] TRACK_PROJECTION = new String[]{
            BaseColumns._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.TITLE_KEY
    };
    /**
     * Projections to load artist ids and artist names.
     */
    private static final String[] ARTIST_ID_PROJECTION = new String[] {"DISTINCT " + MediaStore.Audio.Media.ARTIST_ID};
    /**
     * The DISTINCT prefix on the first column makes the query over the audio media table return
     * one row per distinct id, name and key combination rather than one row per track.
     */
    private static final String[] ARTIST_PROJECTION = new String[] {
            "DISTINCT " + MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_KEY
    };
    /**
     * Projections to load album ids and album names, and also
     * the artist of the album.
     */
    private static final String[] ALBUM_ID_PROJECTION = new String[] {"DISTINCT " + MediaStore.Audio.Media.ALBUM_ID};
    /**
     * Because the artist column is part of the distinct set, an album whose tracks name two
     * different artists yields two rows for the same album id.
     */
    private static final String[] ALBUM_PROJECTION = new String[] {
            "DISTINCT " + MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_KEY
    };
    /**
     * A projection for playlists.
     */
    private static final String[] PLAYLIST_ID_PROJECTION = new String[] {BaseColumns._ID};
    /**
     * Used both to load every playlist and, in createPlaylist, to read back the single row just
     * inserted.
     */
    private static final String[] PLAYLIST_PROJECTION = new String[] {
            BaseColumns._ID,
            MediaStore.Audio.Playlists.NAME,
            MediaStore.Audio.Playlists.DATA
    };
    private static final String[] PLAYLIST_NAME_PROJECTION = new String[] {
            MediaStore.Audio.Playlists._ID,
            "playlist_name"
    };
    /**
     * A projection containing only the title of media items.
     */
    private static final String[] TITLE_PROJECTION = new String[] {MediaStore.Audio.Media.TITLE};
    /**
     * A projection for members in a playlist.
     */
    private static final String[] PLAYLIST_MEMBER_PROJECTION = new String[] {
            MediaStore.Audio.Playlists.Members.AUDIO_ID,
            MediaStore.Audio.Playlists.Members.PLAY_ORDER
    };
    /**
     * The local cache for uri tracks.
     */
    private MediaStoreCache<TrackItem> trackCache = null;
    /**
     * The local cache for artists.
     */
    private MediaStoreCache<ArtistItem> artistCache = null;
    /**
     * The local cache for albums.
     */
    private MediaStoreCache<AlbumItem> albumCache = null;
    /**
     * The local cache for playlists.
     */
    private MediaStoreCache<PlaylistItem> playlistCache = null;
    /**
     * The application context.
     */
    private Context appContext = null;
    /**
     * The current library state.
     */
    protected int state = -1;
    /**
     * A handler to post to the ui thread.
     */
    private Handler mainHandler;

    /**
     * The handler is bound to the main looper, so notifications posted from a loading thread run
     * on the UI thread.
     */
    public MediaStoreLibrary() {
        super(0);
        // handler posting to the main thread
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads everything synchronously on the calling thread; listeners only receive queued
     * notifications. The application context stored here is what reload, searches and playlist
     * edits use later, so those need init to have run. A null context throws before state changes.
     */
    @Override
    public void init(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        appContext = context.getApplicationContext();
        // update the state: loading
        state = 0;
        // load all information
        Hashtable<Long, Integer> artRefCount = new Hashtable<Long, Integer>();
        Hashtable<Long, Integer> albumRefCount = new Hashtable<Long, Integer>();

        artRefCount.clear();
        albumRefCount.clear();

        // first of all load the tracks
        loadTracks(context);
        // notify listeners intermediately
        notifyListeners(0);
        // load the reference counts for artists and albums
        countReferences(artRefCount, albumRefCount);
        // then load the artists
        loadArtists(context, artRefCount);
        // notify listeners intermediately
        notifyListeners(1);
        // then load the albums
        loadAlbums(context, albumRefCount);
        // notify listeners intermediately
        notifyListeners(2);
        // then load playlists
        loadPlaylists(context);
        // notify listeners to publish the result
        notifyListeners(3);

        // state: loaded
        state = 1;
    }

    @Override
    public void release() {
    }

    /**
     * Repeats the init sequence with the stored application context, which stays null until init
     * has run. state reads 0 for the whole reload and 1 once all four stages are done.
     */
    public void reload() {
        // update the state: loading
        state = 0;
        // load all information
        Hashtable<Long, Integer> artRefCount = new Hashtable<Long, Integer>();
        Hashtable<Long, Integer> albumRefCount = new Hashtable<Long, Integer>();

        artRefCount.clear();
        albumRefCount.clear();

        // first of all load the tracks
        loadTracks(appContext);
        // notify listeners intermediately
        notifyListeners(0);
        // load the reference counts for artists and albums
        countReferences(artRefCount, albumRefCount);
        // then load the artists
        loadArtists(appContext, artRefCount);
        // Posting only queues the notifier, so the artist list is read from artistCache when the
        // main thread gets to it, possibly after later stages have started.
        notifyListeners(1);
        // then load the albums
        loadAlbums(appContext, albumRefCount);
        notifyListeners(2);
        // then load playlists
        loadPlaylists(appContext);
        notifyListeners(3);

        // state: loaded
        state = 1;
    }

    @Override
    public boolean recordAllowed() {
        return true;
    }

    @Override
    public PagedResult<Album> getAlbumsFromTrack(String trackId, int cookie) {
        return null;
    }


    /**
     * The cookie is ignored and the full list is returned at once. The artistId must parse as a
     * long, or Long.valueOf throws NumberFormatException. Tracks come from a fresh MediaStore
     * query by artist id, which getArtistTracks maps onto cached items.
     */
    @Override
    public PagedResult<Track> getTracksForArtist(String artistId, int cookie) {
        PagedResult<Track> result = new PagedResult<Track>();
        // We are not supporting cookie here. We return in one run
        result.setRequestId(artistId);
        result.setCookie(0);
        // An unloaded or empty track cache short-circuits to an empty list, so no MediaStore query
        // is made.
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Track>());
        }
        else {
            final List<Track> tracks = getArtistTracks(Long.valueOf(artistId));
            result.setResultList(tracks);
        }
        // Setting total to the list size tells the caller this single page is complete.
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * Album membership comes from MediaStoreIds rather than from the cached tracks; the ids are
     * then resolved through trackCache.
     */
    @Override
    public PagedResult<Track> getTracksForAlbum(String albumId, int cookie) {
        PagedResult<Track> result = new PagedResult<Track>();
        // We are not supporting cookie here. We return in one run
        result.setRequestId(albumId);
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Track>());
        }
        else {
            final List<Track> tracks = getAlbumTracks(Long.valueOf(albumId));
            result.setResultList(tracks);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * Playlist member ids are read from MediaStore on each call, so members added since the last
     * load are included when they are in the track cache.
     */
    @Override
    public PagedResult<Track> getTracksForPlaylist(String playlistId, int cookie) {
        PagedResult<Track> result = new PagedResult<Track>();
        // We are not supporting cookie here. We return in one run
        result.setRequestId(playlistId);
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Track>());
        }
        else {
            final List<Track> tracks = getPlaylistTracks(Long.valueOf(playlistId));
            result.setResultList(tracks);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * The emptiness check is on trackCache even though the albums come from albumCache;
     * getAlbumsForArtist falls back to an empty list when albumCache is not loaded.
     */
    @Override
    public PagedResult<Album> getAlbumForArtist(String artistId, int cookie) {
        PagedResult<Album> result = new PagedResult<Album>();
        // We are not supporting cookie here. We return in one run
        result.setRequestId(artistId);
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Album>());
        }
        else {
            final List<Album> albums = getAlbumsForArtist(Long.valueOf(artistId));
            result.setResultList(albums);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * Unlike the per-id getters, this has no track cache check here; filterTracks returns an empty
     * list itself when the cache is missing. When the list is null, the result list and total keep
     * their PagedResult defaults.
     */
    @Override
    public PagedResult<Track> searchTracks(String filter, int cookie) {
        PagedResult<Track> result = new PagedResult<Track>();
        // We are not supporting cookie here. We return in one run
        result.setQuery(filter);

        final List<Track> tracks = filterTracks(filter);
        if(tracks != null) {
            result.setResultList(tracks);
            result.setTotal(tracks.size());
        }
        result.setCookie(0);

        return result;
    }

    /**
     * Same shape as searchTracks, with filterArtists supplying ids matched on artist name.
     */
    @Override
    public PagedResult<Artist> searchArtists(String filter, int cookie) {
        PagedResult<Artist> result = new PagedResult<Artist>();
        // We are not supporting cookie here. We return in one run
        result.setQuery(filter);

        final List<Artist> artists = filterArtists(filter);
        if(artists != null) {
            result.setResultList(artists);
            result.setTotal(artists.size());
        }
        result.setCookie(0);

        return result;
    }

    @Override
    public PagedResult<Album> searchAlbums(String filter, int cookie) {
        PagedResult<Album> result = new PagedResult<Album>();
        // We are not supporting cookie here. We return in one run
        result.setQuery(filter);

        final List<Album> albums = filterAlbums(filter);
        if(albums != null) {
            result.setResultList(albums);
            result.setTotal(albums.size());
        }
        result.setCookie(0);

        return result;
    }

    @Override
    public PagedResult<Playlist> searchPlaylists(String filter, int cookie) {
        PagedResult<Playlist> result = new PagedResult<Playlist>();
        // We are not supporting cookie here. We return in one run
        result.setQuery(filter);

        final List<Playlist> playlists = filterPlaylists(filter);
        if(playlists != null) {
            result.setResultList(playlists);
            result.setTotal(playlists.size());
        }
        result.setCookie(0);

        return result;
    }

    /**
     * Returns every cached track in TITLE_KEY order, the order loadTracks requested, as one page.
     */
    @Override
    public PagedResult<Track> getAllTracks(int cookie) {
        PagedResult<Track> result = new PagedResult<Track>();
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Track>());
        }
        else {
            final List<Track> tracks = getCachedTracks();
            result.setResultList(tracks);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * Gated on the track cache: with no cached tracks this returns no albums, even if albumCache
     * holds entries.
     */
    @Override
    public PagedResult<Album> getAllAlbums(int cookie) {
        PagedResult<Album> result = new PagedResult<Album>();
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Album>());
        }
        else {
            final List<Album> albums = getCachedAlbums();
            result.setResultList(albums);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    @Override
    public PagedResult<Artist> getAllArtists(int cookie) {
        PagedResult<Artist> result = new PagedResult<Artist>();
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Artist>());
        }
        else {
            final List<Artist> artists = getCachedArtists();
            result.setResultList(artists);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    @Override
    public PagedResult<Playlist> getAllPlaylists(int cookie) {
        PagedResult<Playlist> result = new PagedResult<Playlist>();
        result.setCookie(0);
        if(trackCache == null || trackCache.isEmpty()) {
            result.setResultList(new ArrayList<Playlist>());
        }
        else {
            final List<Playlist> playlists = getCachedPlaylists();
            result.setResultList(playlists);
        }
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * With a non-empty track cache the list holds exactly one element, the cache lookup for the
     * parsed id, so total is 1. Otherwise the list is empty and total is 0. A non-numeric id
     * throws NumberFormatException.
     */
    @Override
    public PagedResult<Track> getTrackForId(String id) {
        PagedResult<Track> result = new PagedResult<Track>();
        // We are not supporting cookie here. We return in one run
        result.setCookie(0);

        final List<Track> tracks = new ArrayList<Track>();
        if(trackCache != null && !trackCache.isEmpty()) {
            tracks.add(getTrackById(Long.parseLong(id)));
        }

        result.setResultList(tracks);
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * Same one-or-zero element shape as getTrackForId, but the lookup goes to artistCache.
     */
    @Override
    public PagedResult<Artist> getArtistForId(String id) {
        PagedResult<Artist> result = new PagedResult<Artist>();
        // We are not supporting cookie here. We return in one run
        result.setCookie(0);

        final List<Artist> artists = new ArrayList<Artist>();
        if(trackCache != null && !trackCache.isEmpty()) {
            artists.add(getArtistById(Long.parseLong(id)));
        }

        result.setResultList(artists);
        result.setTotal(result.getResultList().size());

        return result;
    }

    @Override
    public PagedResult<Album> getAlbumForId(String id) {
        PagedResult<Album> result = new PagedResult<Album>();
        // We are not supporting cookie here. We return in one run
        result.setCookie(0);

        final List<Album> albums = new ArrayList<Album>();
        if(trackCache != null && !trackCache.isEmpty()) {
            albums.add(getAlbumById(Long.parseLong(id)));
        }

        result.setResultList(albums);
        result.setTotal(result.getResultList().size());

        return result;
    }

    @Override
    public PagedResult<Playlist> getPlaylistForId(String id) {
        PagedResult<Playlist> result = new PagedResult<Playlist>();
        // We are not supporting cookie here. We return in one run
        result.setCookie(0);

        final List<Playlist> playlists = new ArrayList<Playlist>();
        if(trackCache != null && !trackCache.isEmpty()) {
            playlists.add(getPlaylistById(Long.parseLong(id)));
        }

        result.setResultList(playlists);
        result.setTotal(result.getResultList().size());

        return result;
    }

    /**
     * A null or empty name throws. Only the NAME column is written to the external playlists
     * table. The returned Uri is whatever ContentResolver.insert gives back, including null.
     * playlistCache is not updated here.
     */
    public Uri insertPlaylist(String name) {
        if(TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Playlist name must not be empty.");
        }
        final ContentResolver resolver = appContext.getContentResolver();
        final ContentValues argValues = new ContentValues(1);
        argValues.put(MediaStore.Audio.Playlists.NAME, name);

        return resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, argValues);
    }

    /**
     * Track data ids are parsed as longs before anything is written, so a non-numeric id throws
     * and no playlist is created. The new row is read back, cached, and then filled with members
     * whose play order starts at 1. For example, three tracks get play orders 1, 2 and 3.
     */
    @Override
    public boolean createPlaylist(String name, List<Track> tracks) {
        if(TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Playlist name must not be empty.");
        }
        List<Long> trackIds = new ArrayList<Long>();
        for(Track track : tracks) {
            trackIds.add(Long.parseLong(track.getDataId()));
        }
        final ContentResolver resolver = appContext.getContentResolver();
        final ContentValues argValues = new ContentValues(1);
        final Uri playlistUri = insertPlaylist(name);

        if(playlistUri != null) {
            // Re-querying the inserted Uri gives the cached PlaylistItem the id and columns as
            // stored by MediaStore.
            Cursor c = resolver.query(playlistUri, PLAYLIST_PROJECTION, null, null, null);
            if(c != null && c.moveToFirst()) {
                PlaylistItem playlist = new PlaylistItem();
                playlist.loadFromCursor(c, true);
                c.close();
                // store the playlist in the cache
                playlistCache.put(playlist);
                // add the tracks to the playlist
                insertPlaylistMembers(resolver, playlist.getId(), trackIds, 1);
                // True means the playlist row was created and cached; the member count from
                // insertPlaylistMembers is not compared with the number of tracks.
                return true;
            }
            // Reached when the read-back cursor exists but has no rows; the playlist row stays in
            // MediaStore but is not cached.
            if(c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Renames the row whose _ID equals playlistId in the external playlists table. The cached
     * playlist is renamed only when MediaStore reports at least one updated row, so a failed
     * update leaves the cache unchanged.
     */
    @Override
    public boolean editPlaylistName(String playlistId, String newName) {
        if(TextUtils.isEmpty(newName)) {
            throw new IllegalArgumentException("New playlist name must not be null.");
        }
        final ContentResolver resolver = appContext.getContentResolver();
        final ContentValues argValues = new ContentValues(1);
        argValues.put(MediaStore.Audio.Playlists.NAME, newName);

        if(resolver.update(MediaStore.Audio.Playlists.getContentUri("external"),
                argValues, BaseColumns._ID + " = ?", new String[] {playlistId}) > 0) {
            playlistCache.get(Long.parseLong(playlistId)).setPlaylistName(newName);
            return true;
        }
        else
            return false;
    }

    /**
     * New members are appended after the current highest play order. For example, existing orders
     * 1 to 4 give order 4, so two new tracks get 5 and 6; an empty playlist leaves order at 0 and
     * numbering starts at 1. Returns true only when bulkInsert reports as many rows as track ids.
     * playlistCache is not touched.
     */
    @Override
    public boolean addTracksToPlaylist(String playlistId, List<Track> tracks) {
        final ContentResolver resolver = appContext.getContentResolver();
        // find the highest play_order - order
        final Cursor orderCursor = resolver.query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(playlistId)),
                new String[] {BaseColumns._ID, MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
        int order = 0;
        if(orderCursor != null) {
            if(orderCursor.moveToFirst()) {
                order = orderCursor.getInt(orderCursor.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER));
            }
            orderCursor.close();
        }
        List<Long> trackIds = new ArrayList<Long>();
        for(Track track : tracks) {
            trackIds.add(Long.parseLong(track.getDataId()));
        }
        if(trackIds != null) {
            long playlistID = Long.parseLong(playlistId);
            int numInserted = insertPlaylistMembers(resolver, playlistID, trackIds, order + 1);
            return numInserted == trackIds.size();
        }

        return false;
    }

    /**
     * The playlist id is appended to the external playlists Uri, and the cached entry is removed
     * only when MediaStore reports a deleted row.
     */
    @Override
    public boolean deletePlaylist(String playlistId) {
        final ContentResolver resolver = appContext.getContentResolver();
        final Uri playlistUri = Uri.withAppendedPath(MediaStore.Audio.Playlists.getContentUri("external"), String.valueOf(playlistId));
        if(resolver.delete(playlistUri, null, null) > 0) {
            playlistCache.remove(Long.parseLong(playlistId));
            return true;
        }
        return false;
    }

    /**
     * Delegates to MediaStore's moveItem with the from and to positions; no cached state changes.
     */
    @Override
    public void movePlaylistMember(String playlistId, int from, int to) {
        final ContentResolver resolver = appContext.getContentResolver();
        MediaStore.Audio.Playlists.Members.moveItem(resolver, Long.parseLong(playlistId), from, to);
    }

    /**
     * Walks the members in ascending play order to find the zero-based position pos, then deletes
     * by that member's play order. For example, orders 1, 2 and 5 with pos 2 delete order 5. A pos
     * that is negative or at least the member count leaves order at -1, so nothing is deleted and
     * the result is false.
     */
    @Override
    public boolean removeFromPlaylist(String playlistId, Track track, int pos) {
        final ContentResolver resolver = appContext.getContentResolver();
        final Uri playlistUri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(playlistId));

        int order = -1;
        int numRemoved = 0;
        Cursor playlistCursor = resolver.query(playlistUri,
                PLAYLIST_MEMBER_PROJECTION, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " ASC");
        if(playlistCursor != null) {
            int i = 0;
            while (playlistCursor.moveToNext()) {
                if (i == pos) {
                    order = playlistCursor.getInt(playlistCursor.getColumnIndex(MediaStore.Audio.Playlists.Members.PLAY_ORDER));
                    break;
                }
                i++;
            }
            playlistCursor.close();

            if (order != -1) {
                // Deleting by PLAY_ORDER value removes every member row that shares that order,
                // not only the row found at pos.
                numRemoved = resolver.delete(playlistUri, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " = ?", new String[]{"" + order});
            }
        }
        
        return numRemoved > 0;
    }

    /**
     * Builds one row per track id with consecutive play orders starting at order; for example,
     * order 5 and three ids give 5, 6 and 7. Returns the row count bulkInsert reports, and an
     * empty id list produces an empty array.
     */
    private int insertPlaylistMembers(ContentResolver resolver, long playlistId, List<Long> trackIds, int order) {
        final int numTracks = trackIds.size();
        final Uri addUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        final ContentValues values[] = new ContentValues[numTracks];
        for(int i = 0; i < numTracks; i++) {
            values[i] = new ContentValues(2);
            values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, trackIds.get(i));
            values[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order + i);
        }
        
        return resolver.bulkInsert(addUri, values);
    }

    /**
     * Returns immediately after posting one LibraryNotifier per registered listener; which must be
     * 0 to 3 to match a LibraryNotifier case.
     */
    private void notifyListeners(int which) {
        for (ResultListener listener : listeners) {
            mainHandler.post(new LibraryNotifier(this, which, listener));
        }
    }

    /**
     * Tallies, per album and artist id, how many cached tracks reference it; tracks with a null id
     * are skipped. For example, three tracks on album 7 leave albumRefCount holding 7 mapped to 3.
     * With no track cache, both tables stay empty.
     */
    private void countReferences(Hashtable<Long, Integer> artRefCount, Hashtable<Long, Integer> albumRefCount) {
        // reference counting for artists and albums
        if(trackCache != null) {
            for (TrackItem entry : trackCache.<TrackItem>getAll()) {
                final Long albumID = entry.getAlbumId();
                final Long artistID = entry.getArtistId();
                if (albumID != null) {

                    albumRefCount.put(albumID, (albumRefCount.containsKey(albumID)
                            ? albumRefCount.get(albumID) + 1 : 1));
                }
                if (artistID != null) {

                    artRefCount.put(artistID, (artRefCount.containsKey(artistID)
                            ? artRefCount.get(artistID) + 1 : 1));
                }
            }
        }
    }

    /**
     * Only rows with IS_MUSIC not equal to 0 and a duration above 5000 ms are cached, so clips of
     * five seconds or less are left out. Rows from both the internal and external volumes are
     * requested, ordered by TITLE_KEY. An existing cache object is cleared and refilled rather
     * than replaced.
     */
    private void loadTracks(Context context) {
        final String selection = MediaStore.Audio.Media.IS_MUSIC + "!=? AND " + MediaStore.Audio.Media.DURATION + ">?";
        final String[] argValues = new String[]{
                "0",
                "5000"
        };
        if(trackCache == null) {
            trackCache = new MediaStoreCache<TrackItem>();
        }
        else {
            trackCache.clear();
        }
        trackCache.load(context, TrackItem.class, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TRACK_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TITLE_KEY + " ASC", null);

    }

    /**
     * No selection is applied, so artists of any audio row are requested, ordered by ARTIST_KEY,
     * together with the per-artist track counts.
     */
    private void loadArtists(Context context, Hashtable<Long, Integer> artRefCount) {
        if(artistCache == null) {
            artistCache = new MediaStoreCache<ArtistItem>();
        }
        else {
            artistCache.clear();
        }
        artistCache.load(context, ArtistItem.class, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ARTIST_PROJECTION,
                null, null, MediaStore.Audio.Media.ARTIST_KEY + " ASC", artRefCount);

    }

    /**
     * Albums are requested for all audio rows, ordered by ALBUM_KEY, with the per-album track
     * counts built by countReferences.
     */
    private void loadAlbums(Context context, Hashtable<Long, Integer> albumRefCount) {
        if(albumCache == null) {
            albumCache = new MediaStoreCache<AlbumItem>();
        }
        else {
            albumCache.clear();
        }
        albumCache.load(context, AlbumItem.class, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION,
                null, null, MediaStore.Audio.Media.ALBUM_KEY + " ASC", albumRefCount);

    }

    /**
     * The internal Uri is null, so only playlists on the external volume are loaded.
     */
    private void loadPlaylists(Context context) {
        if(playlistCache == null) {
            playlistCache = new MediaStoreCache<PlaylistItem>();
        }
        else {
            playlistCache.clear();
        }
        playlistCache.load(context, PlaylistItem.class, null, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                PLAYLIST_PROJECTION, null, null,
                MediaStore.Audio.Playlists.NAME + " ASC", null);

    }

    /**
     * Package-private so LibraryNotifier can read it. Before tracks are loaded it returns a new
     * empty list instead of null.
     */
    final List<Track> getCachedTracks() {
        if(trackCache != null)
            return trackCache.getAll();
        else
            return new ArrayList<Track>();
    }

    /**
     * Asks MediaStore for the ids of this artist's tracks through queryTracks; the matching cached
     * tracks come back.
     */
    public List<Track> getArtistTracks(Long artistId) {
        return queryTracks(appContext, artistId, MediaStore.Audio.Media.ARTIST_ID);
    }

    /**
     * Requires trackCache to be loaded, since it is dereferenced without a check; the per-id
     * getters above only call this after checking it.
     */
    public List<Track> getAlbumTracks(Long albumId) {
        final long [] trackIds = MediaStoreIds.getAlbumTrackIds(appContext, albumId.longValue());
        final List<Long> trackIdList = new ArrayList<Long>(trackIds.length);
        for(long trackId : trackIds) {
            trackIdList.add(trackId);
        }
        return trackCache.getByIds(trackIdList);
    }

    public List<Track> getPlaylistTracks(Long playlistId) {
        return getTracksFromPlaylistIds(playlistId);
    }

    /**
     * Selects ids of music rows with the given column value and a duration above 10000 ms, ordered
     * by the TRACK column. trackCache.query resolves them to cached items. Returns an empty list
     * when tracks have not been loaded.
     */
    private <U> List<U> queryTracks(Context context, Long id, String idCol) {
        if(trackCache == null) {
            return new ArrayList<U>();
        }

        final String selection = idCol + "=? AND " + MediaStore.Audio.Media.IS_MUSIC + "!=? AND " + MediaStore.Audio.Media.DURATION + ">?";
        final String[] argValues = new String[]{
                String.valueOf(id),
                "0",
                "10000"
        };
        return trackCache.query(context, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TRACK);

    }

    /**
     * Member ids come from MediaStoreIds and are resolved through trackCache.getByIds.
     */
    public List<Track> getTracksFromPlaylistIds(Long playListId) {
        if(trackCache == null) {
            return new ArrayList<Track>();
        }

        final long [] trackIds = MediaStoreIds.getPlaylistTrackIds(appContext, playListId);
        final List<Long> trackIdList = new ArrayList<Long>(trackIds.length);
        for(long trackId : trackIds) {
            trackIdList.add(trackId);
        }
        return trackCache.getByIds(trackIdList);
    }

    /**
     * Asks MediaStore for the distinct album ids of this artist's tracks and resolves them through
     * albumCache. The result is empty when either the track or the album cache is not loaded.
     */
    public List<Album> getAlbumsForArtist(Long artistId) {
        if(trackCache == null) {
            return new ArrayList<Album>();
        }

        // Without wildcards LIKE matches the whole stored id, so 12 does not match 123. The query
        // yields each album id once.
        final String selection = MediaStore.Audio.Media.ARTIST_ID + " LIKE ? ";
        final String [] argValues = new String[] {
                String.valueOf(artistId)
        };
        // The TITLE_KEY order decides album order, so albums.get(0) in getArtistCover is the album
        // of the artist's first track by title key.
        final List<Long> albumIds = StringUtils.queryIds(appContext, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ALBUM_ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TITLE_KEY + " ASC");

        return albumCache != null ? albumCache.getByIds(albumIds) : new ArrayList<Album>();
    }

    /**
     * The filter is matched as a substring of title, artist or album, limited to music rows over
     * 10000 ms. For example, "love" becomes "%love%" and matches a title "Lovely Day", since
     * SQLite LIKE ignores ASCII case. The matched ids are resolved through trackCache and
     * re-sorted by TrackComparator, which replaces the TITLE_KEY order.
     */
    public List<Track> filterTracks(String filter) {
        final String selection = "( " +
                MediaStore.Audio.Media.TITLE + " LIKE ? OR " +
                MediaStore.Audio.Media.ARTIST + " LIKE ? OR " +
                MediaStore.Audio.Media.ALBUM + " LIKE ? )" + " AND " +
                MediaStore.Audio.Media.IS_MUSIC + "!=? AND " +
                MediaStore.Audio.Media.DURATION + ">?";
        final String [] argValues = new String[] {
                "%" + filter + "%",
                "%" + filter + "%",
                "%" + filter + "%",
                "0",
                "10000"
        };
        List<Long> trackIds = StringUtils.queryIds(appContext, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TITLE_KEY + " ASC");
        if(trackCache != null) {
            List<Track> tracks = trackCache.getByIds(trackIds);
            Collections.sort(tracks, new TrackComparator(this, filter));
            return tracks;
        }
        else {
            return new ArrayList<Track>();
        }
    }

    /**
     * Matching artist ids are resolved through artistCache and re-sorted by ArtistComparator. The
     * result is an empty list when artists have not been loaded.
     */
    public List<Artist> filterArtists(String filter) {
        final String selection = MediaStore.Audio.Media.ARTIST + " LIKE ?";
        // Matches artist name substrings over the audio media table, DISTINCT gives each id
        // once. The title key order is replaced by the sort below.
        final String [] argValues = new String[] {
                "%" + filter + "%"
        };
        List<Long> artistIds = StringUtils.queryIds(appContext, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ARTIST_ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TITLE_KEY + " ASC");
        if(artistCache != null) {
            List<Artist> artists = artistCache.getByIds(artistIds);
            Collections.sort(artists, new ArtistComparator(this, filter));
            return artists;
        }
        else {
            return new ArrayList<Artist>();
        }
    }

    /**
     * Album ids whose album name contains the filter are resolved through albumCache and re-sorted
     * by AlbumComparator, discarding the query order.
     */
    public List<Album> filterAlbums(String filter) {
        final String selection = MediaStore.Audio.Media.ALBUM + " LIKE ?";
        final String [] argValues = new String[] {
                "%" + filter + "%"
        };
        List<Long> albumIds = StringUtils.queryIds(appContext, MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ALBUM_ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Media.TITLE_KEY + " ASC");
        if(albumCache != null) {
            List<Album> albums = albumCache.getByIds(albumIds);
            Collections.sort(albums, new AlbumComparator(this, filter));
            return albums;
        }
        else {
            return new ArrayList<Album>();
        }
    }

    /**
     * Only the external playlists table is searched, by name substring; the matches are resolved
     * through playlistCache and re-sorted by PlaylistComparator.
     */
    public List<Playlist> filterPlaylists(String filter) {
        final String selection = MediaStore.Audio.Playlists.NAME + " LIKE ?";
        final String [] argValues = new String[] {
                "%" + filter + "%"
        };
        List<Long> playlistIds = StringUtils.queryIds(appContext, null,
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, PLAYLIST_ID_PROJECTION,
                selection, argValues, MediaStore.Audio.Playlists.NAME + " ASC");
        if(playlistCache != null) {
            List<Playlist> playlists = playlistCache.getByIds(playlistIds);
            Collections.sort(playlists, new PlaylistComparator(this, filter));
            return playlists;
        }
        else {
            return new ArrayList<Playlist>();
        }
    }

    /**
     * -1 before init, 0 while init or reload runs, 1 after the last stage.
     */
    public int getLoadState() {
        return state;
    }

    /**
     * The number of cached tracks, or -1 while the tracks have not been loaded yet.
     */
    public int getTrackCount() {
        return trackCache == null ? -1 : getCachedTracks().size();
    }

    /**
     * Returns an empty new list, not null, before artists are loaded; LibraryNotifier uses this
     * for type 1.
     */
    public List<Artist> getCachedArtists() {
        if(artistCache != null) {
            return artistCache.getAll();
        } else {
            return new ArrayList<Artist>();
        }
    }

    /**
     * Requires artistCache to be loaded; callers reach this only after checking that the track
     * cache is non-empty.
     */
    private ArtistItem getArtistById(long id) {
        return artistCache.get(Long.valueOf(id));
    }

    public List<Album> getCachedAlbums() {
        if(albumCache != null) {
            return albumCache.getAll();
        } else {
            return new ArrayList<Album>();
        }
    }

    private AlbumItem getAlbumById(long id) {
        return albumCache.get(Long.valueOf(id));
    }

    public List<Playlist> getCachedPlaylists() {
        if(playlistCache != null) {
            return playlistCache.getAll();
        } else {
            return new ArrayList<Playlist>();
        }
    }

    private Playlist getPlaylistById(long id) {
        return playlistCache.get(Long.valueOf(id));
    }

    private Track getTrackById(long id) {
        return trackCache.get(Long.valueOf(id));
    }


    /**
     * Uses the first album from getAlbumsForArtist, which is ordered by the title key of the
     * artist's tracks, and returns its cover. Returns null when the artist has no albums.
     */
    public String getArtistCover(long artistId) {
        List<Album> albums = getAlbumsForArtist(artistId);
        return (albums != null && !albums.isEmpty()) ? albums.get(0).getCover(0, 0) : null;
    }

    /**
     * Ignored when tracks are not loaded yet or the item is null. Artist and album reference
     * counts are not updated.
     */
    public void addTrackToCache(TrackItem trackItem) {
        if(trackCache != null && trackItem != null) {
            trackCache.put(trackItem);
        }
    }

}
