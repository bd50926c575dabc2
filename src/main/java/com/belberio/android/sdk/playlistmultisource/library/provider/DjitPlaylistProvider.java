/*
 * Serves multi-source playlists and their items as a ContentProvider over
 * PlaylistSQLiteOpenHelper. Each call first matches the URI, throwing IllegalArgumentException for
 * an unknown one, then reads the playlist id from the second path segment and hands the work to
 * the helper. Inserting a playlist upserts it by its own id. Inserting an item assigns an id, a
 * rank at the end of the playlist and timestamps, then refreshes the playlist's track count.
 */
package com.belberio.android.sdk.playlistmultisource.library.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.PlaylistItems;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract.Playlists;
import com.belberio.android.sdk.playlistmultisource.library.database.PlaylistSQLiteOpenHelper;
import com.belberio.android.sdk.playlistmultisource.library.database.model.PlaylistItem;

/**
 * The multi-source playlists, under the authority of the djit_playlist_authority string:
 * playlist, playlist/{id}, playlist/{id}/playlistItem, playlist/{id}/playlistItem/{itemId} and
 * playlist/{id}/playlistItem/move?from=&to=.
 */
public class DjitPlaylistProvider extends ContentProvider {

    private static final int PLAYLISTS = 1;
    private static final int PLAYLIST = 2;
    private static final int ITEMS = 3;
    private static final int ITEM = 4;
    private static final int MOVE = 5;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private PlaylistSQLiteOpenHelper helper;
    /**
     * Highest item id handed out or seen since this provider was created; it lives in memory only
     * and starts from 0 in each process, so ids generated here strictly increase within the
     * process.
     */
    private long lastItemId;

    @Override
    public boolean onCreate() {
        String authority = DjitPlaylistContract.getLocalProviderName(getContext());
        matcher.addURI(authority, "playlist", PLAYLISTS);
        matcher.addURI(authority, "playlist/#", PLAYLIST);
        matcher.addURI(authority, "playlist/#/playlistItem", ITEMS);
        matcher.addURI(authority, "playlist/#/playlistItem/move", MOVE);
        matcher.addURI(authority, "playlist/#/playlistItem/#", ITEM);
        helper = new PlaylistSQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (match(uri)) {
            case PLAYLISTS:
                return helper.getPlaylistsCursor(projection, selection, selectionArgs, sortOrder);
            case PLAYLIST:
                return helper.getPlaylistCursor(playlistId(uri), projection);
            case ITEMS:
                // Without a selection the items are limited to the URI's playlist; a caller's own
                // selection replaces that filter entirely, and rank is the default order.
                if (selection == null) {
                    selection = PlaylistItems.PLAYLIST_ID + " = ?";
                    selectionArgs = new String[]{String.valueOf(playlistId(uri))};
                }
                return helper.getPlaylistItemsCursor(projection, selection, selectionArgs,
                        sortOrder != null ? sortOrder : PlaylistItems.RANK);
            default:
                // An item URI reads the item named by its last path segment.
                return helper.getPlaylistItemCursor(ContentUris.parseId(uri), projection);
        }
    }

    /**
     * A playlist whose id is already stored is updated in place (how changes from other providers
     * come in); an item goes to the end of its playlist.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final long now = System.currentTimeMillis();
        if (match(uri) == PLAYLISTS) {
            // The playlist's id comes from the values and is also the id appended to the returned
            // URI.
            long playlistId = values.getAsLong(Playlists.ID);
            if (helper.getPlaylist(playlistId) != null) {
                helper.updatePlaylist(values, playlistId);
            } else {
                helper.putPlaylist(values);
            }
            return ContentUris.withAppendedId(uri, playlistId);
        }
        long playlistId = playlistId(uri);
        // Copied so the fields added below do not change the caller's values.
        ContentValues itemValues = new ContentValues(values);
        Long itemId = itemValues.getAsLong(PlaylistItems.ID);
        // Locked so two inserts cannot take the same generated id: with now at 1000 and lastItemId
        // at 1000 the new id is 1001, and the next one is at least 1002.
        synchronized (this) {
            if (itemId == null || itemId == 0) {
                itemId = Math.max(now, lastItemId + 1);
                itemValues.put(PlaylistItems.ID, itemId);
            }
            // A caller-given id also raises lastItemId, so ids generated later stay above it.
            lastItemId = Math.max(lastItemId, itemId);
        }
        itemValues.put(PlaylistItems.PLAYLIST_ID, playlistId);
        // The rank is the playlist's current item count, which puts the item last: with three
        // items present the new one gets rank 3.
        itemValues.put(PlaylistItems.RANK, PlaylistSQLiteOpenHelper.queryNumEntries(helper.getReadableDatabase(),
                cupboard().getTable(PlaylistItem.class), PlaylistItems.PLAYLIST_ID + " = ?", new String[]{String.valueOf(playlistId)}));
        itemValues.put(PlaylistItems.DATE_ADDED, now);
        itemValues.put(PlaylistItems.DATE_MODIFIED, now);
        helper.putPlaylistItem(itemValues);
        // Runs after the insert so the stored count includes the new item.
        helper.updatePlaylistNumberOfTrack(playlistId);
        return ContentUris.withAppendedId(uri, itemId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (match(uri)) {
            case PLAYLIST:
                // Stamps the caller's values with the modification time before the update.
                values.put(Playlists.DATE_MODIFIED, System.currentTimeMillis());
                return (int) helper.updatePlaylist(values, playlistId(uri));
            case MOVE:
                // Both query parameters are parsed as integers; a missing or non-numeric one
                // throws NumberFormatException.
                return helper.movePlaylistItem(playlistId(uri),
                        Integer.parseInt(uri.getQueryParameter(PlaylistItems.UriBuilder.QUERY_PARAMETER_FROM)),
                        Integer.parseInt(uri.getQueryParameter(PlaylistItems.UriBuilder.QUERY_PARAMETER_TO)));
            case ITEM:
                return (int) helper.updatePlaylistItem(values, ContentUris.parseId(uri));
            default:
                // The remaining matches update playlists by the caller's selection.
                return (int) helper.updatePlaylist(values, selection, selectionArgs);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (match(uri) == ITEM) {
            return helper.deletePlaylistItem(playlistId(uri), ContentUris.parseId(uri));
        }
        // Only a playlist's own URI deletes the playlist; the other URIs delete nothing.
        return match(uri) == PLAYLIST ? helper.deletePlaylist(playlistId(uri)) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Rejects unmatched URIs up front, so no switch above ever sees NO_MATCH.
     */
    private int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return match;
    }

    private static long playlistId(Uri uri) {
        // For playlist/42/playlistItem/7 the segments are playlist, 42, playlistItem and 7, which
        // gives 42.
        return Long.parseLong(uri.getPathSegments().get(1));
    }
}
