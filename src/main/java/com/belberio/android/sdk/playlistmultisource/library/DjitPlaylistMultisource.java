/*
 * Exposes playlists kept in an Android content provider as a music source. Reads run
 * ContentResolver queries, turn each cursor row into a DjitPlaylist or DjitTrack and wrap the list
 * in a PagedResult; writes use insert, update, bulkInsert and delete on URIs built by the
 * contract's UriBuilder classes. Creating a playlist, adding a single track and deleting a
 * playlist go to the local provider first and are then repeated against each name registered with
 * addProviderToNotify, while updateProvider pulls playlists from those providers back into the
 * local one. init must run before any other call because every operation uses the stored
 * application context, and the track-writing methods also use the builder given to
 * setDjitTrackBuilder.
 */
package com.belberio.android.sdk.playlistmultisource.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.PlaylistItems;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.Playlists;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitPlaylist;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.playlist.PlaylistSource;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Only playlist reading and editing have bodies; the album, artist, search, all-tracks and by-id
 * lookups throw UnsupportedOperationException.
 */
public class DjitPlaylistMultisource extends MusicSource implements PlaylistSource {

    private static final String TAG = DjitPlaylistMultisource.class.getName();

    /**
     * Names of other content providers that receive mirrored playlist writes and feed
     * updateProvider; addProviderToNotify keeps them non-empty and free of duplicates, and they
     * are visited in insertion order.
     */
    private List<String> mProviderList = new ArrayList<>();
    /**
     * Application context stored by init; it stays null until then, so any query or write before
     * init ends in a NullPointerException.
     */
    private Context mContext;
    /**
     * Handed to DjitTrack.Builder.fromTrack when a Track is converted for insertion; it has no
     * default and is only set through setDjitTrackBuilder.
     */
    private DjitTrack.DjitTrackBuilder mDjitTrackBuilder;

    /**
     * Public constructor.
     *
     * @param id Integer representing this object source id.
     */
    public DjitPlaylistMultisource(int id) {
        super(id);
    }

    @Override
    public void init(Context context) {
        // Storing the application context rather than the caller's keeps a short-lived component
        // such as an activity from being held for the life of this source.
        mContext = context.getApplicationContext();
    }

    /**
     * Nothing to free here: every method closes its own cursors and no observers are registered.
     */
    @Override
    public void release() {

    }

    @Override
    public boolean recordAllowed() {
        return false;
    }

    @Override
    public PagedResult<Album> getAlbumsFromTrack(String trackId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForArtist(String artistId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForAlbum(String albumId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getTracksForPlaylist(String playlistId, int page) {
        // The page argument is ignored: every item of the playlist is read in one query and
        // returned as a single page whose total equals the list size.
        PagedResult<Track> playlistTracksResult = new PagedResult<>();
        List<Track> tracks = new ArrayList<>();

        // Long.valueOf throws NumberFormatException for a non-numeric playlistId before any query
        // runs.
        Uri playlistTracksUri = new PlaylistItems.UriBuilder()
                .with(mContext)
                .setPlaylistId(Long.valueOf(playlistId))
                .build();
        // The playlist id is given both in the URI and in the selection, and rows are sorted by
        // playlist_item_rank so the list follows the stored item order.
        Cursor cursorPlaylistTracks = mContext.getContentResolver()
                .query(playlistTracksUri,
                        PlaylistItems.getProjections(),
                        "playlist_id = ?",
                        new String[]{playlistId},
                        "playlist_item_rank");
        // A null cursor and an empty cursor are handled alike and both yield an empty track list
        // rather than an error.
        if (cursorPlaylistTracks != null && cursorPlaylistTracks.moveToFirst()) {
            do {
                DjitTrack.Builder trackBuilder = new DjitTrack.Builder();
                tracks.add(trackBuilder.fromCursor(cursorPlaylistTracks).build());
            } while (cursorPlaylistTracks.moveToNext());
        }
        if (cursorPlaylistTracks != null) {
            cursorPlaylistTracks.close();
        }
        // Result code 0 is set unconditionally, including when the query returned no cursor.
        playlistTracksResult.setResultCode(0);
        playlistTracksResult.setTotal(tracks.size());
        playlistTracksResult.setResultList(tracks);
        // Only this method sets the request id, echoing the playlistId argument; getAllPlaylists
        // leaves it unset.
        playlistTracksResult.setRequestId(playlistId);
        return playlistTracksResult;
    }

    @Override
    public PagedResult<Album> getAlbumForArtist(String artistId, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> searchTracks(String query, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Artist> searchArtists(String query, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Album> searchAlbums(String query, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Playlist> searchPlaylists(String query, int page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PagedResult<Track> getAllTracks(int page) {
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
        // As in getTracksForPlaylist, page is ignored and all matching playlists come back in one
        // result.
        PagedResult<Playlist> playlistsResult = new PagedResult<>();
        List<Playlist> playlists = new ArrayList<>();

        Uri playlistsUri = new Playlists.UriBuilder()
                .with(mContext)
                .build();
        Log.d(TAG, "getAllPlaylists : " + playlistsUri);
        // Only rows with playlist_state 0 are returned, so playlists in any other state are left
        // out; no sort order is given, so the order is whatever the provider returns.
        Cursor cursorPlaylists = mContext.getContentResolver()
                .query(playlistsUri,
                        Playlists.getProjections(),
                        "playlist_state = ?",
                        new String[]{"0"},
                        null);
        if (cursorPlaylists != null && cursorPlaylists.moveToFirst()) {
            do {
                DjitPlaylist.Builder playlistBuilder = new DjitPlaylist.Builder();
                Playlist playlist = playlistBuilder.fromCursor(cursorPlaylists)
                        .build();
                playlists.add(playlist);
            } while (cursorPlaylists.moveToNext());
        }
        if (cursorPlaylists != null) {
            cursorPlaylists.close();
        }
        playlistsResult.setResultCode(0);
        playlistsResult.setTotal(playlists.size());
        playlistsResult.setResultList(playlists);
        return playlistsResult;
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
        throw new UnsupportedOperationException();
    }

    public Uri createPlaylist(String playlistName) {
        // The new playlist's id is the current time in milliseconds and its track count starts at
        // 0.
        DjitPlaylist djitPlaylist = new DjitPlaylist.Builder()
                .setId(System.currentTimeMillis())
                .setName(playlistName)
                .setNumberOfTrack(0)
                .build();
        return createPlaylist(djitPlaylist);
    }

    private Uri createPlaylist(DjitPlaylist djitPlaylist) {
        // The same ContentValues serve the local insert and every mirrored insert, so all
        // providers receive identical columns, including the id.
        ContentValues contentValues = djitPlaylist.toContentValues();
        Uri playlistsUri = new Playlists.UriBuilder()
                .with(mContext)
                .build();
        Log.d(TAG, "createPlaylist : " + playlistsUri);
        Uri uri = mContext.getContentResolver()
                .insert(playlistsUri, contentValues);
        // Each registered provider gets the same row; an IllegalArgumentException from one
        // provider, such as one thrown for an unknown authority, is printed and the loop moves on
        // to the next.
        for (String providerName : mProviderList) {
            Uri providerUri = new Playlists.UriBuilder()
                    .with(providerName)
                    .build();
            try {
                mContext.getContentResolver()
                        .insert(providerUri, contentValues);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Only the local insert decides the result; mirror failures don't change it, and null
        // means the local insert produced no URI.
        return uri;
    }

    /**
     * Create a playlist and add a track in it.
     *
     * @param playlistName the name of the playlist to be created.
     * @param track        {@link Track} the track to add to the playlist.
     * @return boolean have the value "true" if the track has been successfully added to the playlist.
     */
    public boolean createPlaylist(String playlistName, Track track) {
        // createPlaylist(String) already mirrors the empty playlist to registered providers, and
        // addTrackToPlaylist then mirrors the track as well.
        Uri playlistUri = createPlaylist(playlistName);
        if (playlistUri != null) {
            // The id is taken as the second path segment of the URI the insert returned; for
            // segments [x, 42] the id passed on is "42", and a URI with fewer than two segments
            // throws IndexOutOfBoundsException.
            String playlistId = playlistUri.getPathSegments().get(1);
            return addTrackToPlaylist(playlistId, track);
        }
        return false;
    }

    @Override
    public boolean createPlaylist(String playlistName, List<Track> tracks) {
        // Unlike the single-track variant, the tracks go through addTracksToPlaylist, which writes
        // only locally, so mirrors receive the playlist but not its tracks; a zero-row bulk insert
        // returns false even though the playlist was created.
        Uri playlistUri = createPlaylist(playlistName);
        if (playlistUri != null) {
            String playlistId = playlistUri.getPathSegments().get(1);
            return addTracksToPlaylist(playlistId, tracks);
        }
        return false;
    }

    @Override
    public boolean editPlaylistName(String playlistId, String playlistName) {
        // Only the local provider is updated; registered providers are not told about the rename.
        Uri playlistUri = new Playlists.UriBuilder()
                .with(mContext)
                .setPlaylistId(Long.parseLong(playlistId))
                .build();
        ContentValues playlistContentValues = new ContentValues();
        playlistContentValues.put("playlist_name", playlistName);

        // No selection is passed, so the id in the URI alone picks the row; true means at least
        // one row changed.
        int nbRowsUpdated = mContext.getContentResolver()
                .update(playlistUri, playlistContentValues, null, null);
        return nbRowsUpdated != 0;
    }

    public boolean addTrackToPlaylist(String playlistId, Track track) {
        // parseLong throws NumberFormatException for a non-numeric id before anything is written.
        long playlistDbId = Long.parseLong(playlistId);
        // Requires setDjitTrackBuilder to have been called, since the stored builder goes to
        // fromTrack; the item's own id is the current time in milliseconds and playlistDbId ties
        // it to the playlist.
        DjitTrack djitTrack = new DjitTrack.Builder()
                .fromTrack(mDjitTrackBuilder, track)
                .setDjitTrackId(System.currentTimeMillis())
                .setDjitTrackPlaylistId(playlistDbId)
                .build();
        ContentValues contentValues = djitTrack.toContentValues();
        Uri insertPlaylistItemUri = new PlaylistItems.UriBuilder()
                .with(mContext)
                .setPlaylistId(playlistDbId)
                .build();
        Uri uri = mContext.getContentResolver()
                .insert(insertPlaylistItemUri, contentValues);
        // Same mirroring as playlist creation: each provider's item URI for this playlist receives
        // the same values, and an IllegalArgumentException from one provider is printed and
        // skipped.
        for (String providerName : mProviderList) {
            Uri providerUri = new PlaylistItems.UriBuilder()
                    .with(providerName)
                    .setPlaylistId(playlistDbId)
                    .build();
            try {
                mContext.getContentResolver()
                        .insert(providerUri, contentValues);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Success reflects only the local insert, not the mirrored ones.
        return uri != null;
    }

    @Override
    public boolean addTracksToPlaylist(String playlistId, List<Track> tracks) {
        // Each track becomes one ContentValues row for a single bulkInsert; setDjitTrackId is not
        // called here as it is in addTrackToPlaylist, and nothing is sent to registered providers.
        long playlistDbId = Long.parseLong(playlistId);
        List<ContentValues> itemValues = new ArrayList<>();
        for (Track track : tracks) {
            DjitTrack djitTrack = new DjitTrack.Builder()
                    .fromTrack(mDjitTrackBuilder, track)
                    .setDjitTrackPlaylistId(playlistDbId)
                    .build();
            itemValues.add(djitTrack.toContentValues());
        }
        // The array is sized exactly, so toArray fills it in place and returns it instead of
        // allocating another.
        ContentValues[] values = new ContentValues[itemValues.size()];
        values = itemValues.toArray(values);

        Uri insertPlaylistItemsUri = new PlaylistItems.UriBuilder()
                .with(mContext)
                .setPlaylistId(playlistDbId)
                .build();
        // True when bulkInsert reports a non-zero row count.
        return mContext.getContentResolver()
                .bulkInsert(insertPlaylistItemsUri, values) != 0;
    }

    @Override
    public boolean removeFromPlaylist(String playlistId, Track track, int position) {
        // TODO: check position
        long playlistDbId = Long.parseLong(playlistId);
        // The row is addressed by the track's data id parsed as a long, so the position argument
        // has no effect; the delete is not mirrored to registered providers.
        Uri deleteTrackFromPlaylistUri = new PlaylistItems.UriBuilder()
                .with(mContext)
                .setPlaylistId(playlistDbId)
                .setPlaylistItemId(Long.valueOf(track.getDataId()))
                .build();
        int nbRowsDeleted = mContext.getContentResolver()
                .delete(deleteTrackFromPlaylistUri, null, null);
        return nbRowsDeleted != 0;
    }

    @Override
    public boolean deletePlaylist(String playlistId) {
        // Delete the playlist
        Uri deletePlaylistUri = new Playlists.UriBuilder()
                .with(mContext)
                .setPlaylistId(Long.valueOf(playlistId))
                .build();
        // The local delete runs first, and its row count alone decides the return value.
        int nbRowsDeleted = mContext.getContentResolver()
                .delete(deletePlaylistUri, null, null);

        // Notify every provider that playlist has been deleted.
        for (String providerName : mProviderList) {
            // Provider deletes run even when the local delete removed nothing, and each
            // IllegalArgumentException is printed so one failing provider doesn't stop the rest.
            Uri providerUri = new Playlists.UriBuilder()
                    .with(providerName)
                    .setPlaylistId(Long.valueOf(playlistId))
                    .build();
            try {
                mContext.getContentResolver()
                        .delete(providerUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return nbRowsDeleted != 0;
    }

    @Override
    public void movePlaylistMember(String playlistId, int from, int to) {
        long playlistDbId = Long.parseLong(playlistId);
        // The move is carried in the URI by moveItems(from, to); update gets no values or
        // selection, so the provider must act on the URI alone, and its row count is discarded.
        Uri updatePlaylistItemsUri = new PlaylistItems.UriBuilder()
                .with(mContext)
                .setPlaylistId(playlistDbId)
                .moveItems(from, to)
                .build();
        mContext.getContentResolver()
                .update(updatePlaylistItemsUri, null, null, null);
    }

    /**
     * Set the {@link DjitTrack.DjitTrackBuilder} needed to create {@link DjitTrack} from a {@link Track}.
     *
     * @param djitTrackBuilder the builder to use.
     * @throws IllegalArgumentException when parameter is null
     */
    public void setDjitTrackBuilder(DjitTrack.DjitTrackBuilder djitTrackBuilder) {
        if (djitTrackBuilder == null) {
            throw new IllegalArgumentException("djitTrackBuilder can't be null");
        }
        mDjitTrackBuilder = djitTrackBuilder;
    }

    public DjitTrack.DjitTrackBuilder getDjitTrackBuilder() {
        return mDjitTrackBuilder;
    }

    /**
     * Names given here are what UriBuilder.with(String) uses for mirrored URIs; a name already
     * present is ignored, so registering twice doesn't double every mirrored write.
     */
    public void addProviderToNotify(String providerName) {
        if (providerName == null || providerName.isEmpty()) {
            throw new IllegalArgumentException("providerName can't be null or empty");
        }
        if (!mProviderList.contains(providerName)) {
            mProviderList.add(providerName);
        }
    }

    /**
     * Pulls playlists from every registered provider into the local one: a remote playlist unknown
     * locally and not deleted is queued, one known locally but deleted remotely is queued after
     * delete(), and every other case is left alone, so remote renames or track counts are not
     * picked up.
     */
    public void updateProvider() {
        List<Playlist> djitPlaylistList = new ArrayList<>();
        // Explicit column list used only for the remote queries; the local query uses
        // Playlists.getProjections().
        String[] projections = new String[]{
                "playlist_id", "playlist_name", "playlist_number_of_track",
                "playlist_date_added", "playlist_date_modified", "playlist_state"
        };
        Uri playlistsUri = new Playlists.UriBuilder()
                .with(mContext)
                .build();
        // The local read has no selection, so playlists in every state, deleted ones included,
        // count as already known.
        Cursor cursorPlaylists = mContext.getContentResolver()
                .query(playlistsUri, Playlists.getProjections(), null, null, null);
        if (cursorPlaylists != null && cursorPlaylists.moveToFirst()) {
            do {
                DjitPlaylist djitPlaylist = new DjitPlaylist.Builder().fromCursor(cursorPlaylists).build();
                djitPlaylistList.add(djitPlaylist);
            } while (cursorPlaylists.moveToNext());
        }
        if (cursorPlaylists != null) {
            cursorPlaylists.close();
        }

        // Rows from all providers are collected for one local bulkInsert. Example: local holds A
        // and B; a provider returns A deleted, C active and D deleted; A is queued, C is queued
        // and added to the known list, D is skipped, and two rows are inserted.
        List<ContentValues> values = new ArrayList<>();
        for (String providerName : mProviderList) {
            playlistsUri = new Playlists.UriBuilder()
                    .with(providerName)
                    .build();
            cursorPlaylists = mContext.getContentResolver()
                    .query(playlistsUri, projections, null, null, null);
            if (cursorPlaylists != null && cursorPlaylists.moveToFirst()) {
                do {
                    DjitPlaylist djitPlaylist = new DjitPlaylist.Builder()
                            .fromCursor(cursorPlaylists)
                            .build();
                    // Playlists are matched by data id with a linear scan, so the cost grows with
                    // local count times remote count.
                    boolean isInList = false;
                    for (Playlist playlist : djitPlaylistList) {
                        if (djitPlaylist.getDataId().equals(playlist.getDataId())) {
                            isInList = true;
                            break;
                        }
                    }

                    // State 1 marks a playlist deleted on the provider side
                    if (!isInList && djitPlaylist.getState() != Playlists.STATE_DELETE) {
                        // Adding the new playlist to the known list makes a later provider
                        // offering the same id count as already present, so it is not queued
                        // twice.
                        values.add(djitPlaylist.toContentValues());
                        djitPlaylistList.add(djitPlaylist);
                    } else if (isInList && djitPlaylist.getState() == Playlists.STATE_DELETE) {
                        // The change reaches the local provider through the same bulkInsert as new
                        // playlists, not through a delete call.
                        djitPlaylist.delete();
                        values.add(djitPlaylist.toContentValues());
                        djitPlaylistList.remove(djitPlaylist);
                    }
                } while (cursorPlaylists.moveToNext());
            }
            if (cursorPlaylists != null) {
                cursorPlaylists.close();
            }
        }
        // No local write happens when no provider reported a change.
        if (values.size() > 0) {
            Uri insertPlaylistsUri = new Playlists.UriBuilder()
                    .with(mContext)
                    .build();
            ContentValues[] contentValues = new ContentValues[values.size()];
            values.toArray(contentValues);
            mContext.getContentResolver()
                    .bulkInsert(insertPlaylistsUri, contentValues);
        }
    }
}
