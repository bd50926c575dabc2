/*
 * Owns the SQLite database of playlists and their items, mapping both tables through Cupboard
 * entity classes registered once per class load. Simple reads and writes delegate to Cupboard
 * queries. Moves and deletions run hand-written UPDATE and DELETE statements inside a transaction,
 * which keeps each playlist's playlist_item_rank values contiguous and its track count and
 * modification dates current. The raw statements use the table names Cupboard derives from the
 * entity classes. Each transactional method returns 1 on success, and 0 when it did nothing or
 * rolled back after an exception.
 */
package com.belberio.android.sdk.playlistmultisource.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import com.belberio.android.sdk.playlistmultisource.library.database.model.Playlist;
import com.belberio.android.sdk.playlistmultisource.library.database.model.PlaylistItem;

public class PlaylistSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "com.belberio.playlistmultisource.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which here delegates to Cupboard instead
     * of running versioned migration steps.
     */
    private static final int DATABASE_VERSION = 1;

    static {
        // Registration sits in a static initializer, so both entities are known to Cupboard before
        // onCreate, getTable or any query in this class uses them.
        cupboard().register(Playlist.class);
        cupboard().register(PlaylistItem.class);
    }

    public PlaylistSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, PlaylistSQLiteOpenHelper.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates a table for each registered entity. SQLiteOpenHelper calls this only when the
        // database file does not exist yet.
        cupboard().withDatabase(sqLiteDatabase).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int currentVersion, int newVersion) {
        // The version numbers are ignored; Cupboard's upgradeTables brings the registered tables
        // up to date directly.
        cupboard().withDatabase(sqLiteDatabase).upgradeTables();
    }

    /* public method for Playlist table */

    public long putPlaylist(ContentValues values) {
        // Returns the row id Cupboard reports for the inserted playlist.
        return cupboard().withDatabase(this.getWritableDatabase())
                .put(Playlist.class, values);
    }

    public long updatePlaylist(ContentValues values, String selection, String[] selectionArgs) {
        return cupboard().withDatabase(this.getWritableDatabase())
                .update(Playlist.class, values, selection, selectionArgs);
    }

    /**
     * Matches on the playlist_id column through a bound argument and returns the number of rows
     * updated.
     */
    public long updatePlaylist(ContentValues values, long playlistId) {
        String[] selectionArg = {String.valueOf(playlistId)};
        return cupboard().withDatabase(this.getWritableDatabase())
                .update(Playlist.class, values, "playlist_id = ?", selectionArg);
    }

    public long updatePlaylist(Playlist modelInstance) {
        return cupboard().withDatabase(this.getWritableDatabase())
                .put(modelInstance);
    }

    public Cursor getPlaylistsCursor(String... projections) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(Playlist.class)
                .withProjection(projections)
                .getCursor();
    }

    /**
     * All four arguments go to Cupboard unchanged; a null selection or orderBy means no filter or
     * the default order.
     */
    public Cursor getPlaylistsCursor(String[] projections,
                                     String selection,
                                     String[] selectionArgs,
                                     String orderBy) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(Playlist.class)
                .withProjection(projections)
                .withSelection(selection, selectionArgs)
                .orderBy(orderBy)
                .getCursor();
    }

    /**
     * Returns the first matching row mapped to a Playlist, or null when no row matches.
     */
    public Playlist getPlaylist(long playlistId) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(Playlist.class)
                .withSelection("playlist_id = ?", new String[]{String.valueOf(playlistId)})
                .get();
    }

    public Cursor getPlaylistCursor(long playlistId, String... projections) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(Playlist.class)
                .withSelection("playlist_id = ?", new String[]{String.valueOf(playlistId)})
                .withProjection(projections)
                .getCursor();
    }

    /**
     * Returns Cupboard's count of deleted playlist rows, which is 0 when the id is unknown.
     */
    public int deletePlaylist(long playlistId) {
        return cupboard().withDatabase(this.getWritableDatabase()).delete(Playlist.class, "playlist_id = ?", String.valueOf(playlistId));
    }

    /* public method for PlaylistItem table */

    public long putPlaylistItem(ContentValues values) {
        return cupboard().withDatabase(this.getWritableDatabase())
                .put(PlaylistItem.class, values);
    }

    public long updatePlaylistItem(ContentValues values, String selection, String[] selectionArgs) {
        return cupboard().withDatabase(this.getWritableDatabase())
                .update(PlaylistItem.class, values, selection, selectionArgs);
    }

    public long updatePlaylistItem(ContentValues values, long playlistItemId) {
        String[] selectionArg = {String.valueOf(playlistItemId)};
        return cupboard().withDatabase(this.getWritableDatabase())
                .update(PlaylistItem.class, values, "playlist_item_id = ?", selectionArg);
    }

    /**
     * Moves one item to a new rank and shifts the items between the two ranks to close the gap, so
     * the playlist keeps the same set of ranks. Returns 0 without touching the database when the
     * indexes are equal.
     */
    public int movePlaylistItem(long playlistId, int indexFrom, int indexTo) {
        if (indexFrom == indexTo) {
            return 0;
        }

        // The table names come from Cupboard, so the raw SQL below targets the same tables the
        // entity mappings use.
        String playlistTable = cupboard().getTable(Playlist.class);
        String playlistItemTable = cupboard().getTable(PlaylistItem.class);

        // SQLiteOpenHelper keeps its writable database open, so each getWritableDatabase() call in
        // this method returns the same instance and all statements join this one transaction.
        this.getWritableDatabase().beginTransaction();

        // Rank -1 parks the moved item so the shift below skips it. This relies on no real item
        // having rank -1.
        try {
            // Move to temporary index
            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistItemTable + " SET "
                    + "playlist_item_rank" + "=-1" + " WHERE "
                    + "playlist_item_rank" + "=" + indexFrom + " AND "
                    + "playlist_id" + "=" + playlistId);

            // Moving down the list, for example from 2 to 5: ranks 3, 4 and 5 become 2, 3 and 4,
            // which frees rank 5.
            if (indexFrom < indexTo) {
                this.getWritableDatabase().execSQL("UPDATE "
                        + playlistItemTable + " SET "
                        + "playlist_item_rank" + "=" + "playlist_item_rank" + "-1" + " WHERE "
                        + "playlist_item_rank" + "<=" + indexTo + " AND "
                        + "playlist_item_rank" + ">" + indexFrom
                        + " AND " + "playlist_id" + "=" + playlistId);
            } else {
                // Moving up the list, for example from 5 to 2: ranks 2, 3 and 4 become 3, 4 and 5,
                // which frees rank 2.
                this.getWritableDatabase().execSQL("UPDATE "
                        + playlistItemTable + " SET "
                        + "playlist_item_rank" + "=" + "playlist_item_rank" + "+1" + " WHERE "
                        + "playlist_item_rank" + ">=" + indexTo + " AND "
                        + "playlist_item_rank" + "<" + indexFrom
                        + " AND " + "playlist_id" + "=" + playlistId);
            }

            // Places the parked item at the freed rank, completing the move.
            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistItemTable + " SET "
                    + "playlist_item_rank" + "=" + indexTo + " WHERE "
                    + "playlist_item_rank" + "=-1" + " AND "
                    + "playlist_id" + "=" + playlistId);

            // Every item of the playlist gets a new modification time, not only the items whose
            // rank changed.
            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistItemTable + " SET "
                    + "playlist_item_date_modified" + "=" + System.currentTimeMillis() + " WHERE "
                    + "playlist_id" + "=" + playlistId);

            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistTable + " SET "
                    + "playlist_date_modified" + "=" + System.currentTimeMillis() + " WHERE "
                    + "playlist_id" + "=" + playlistId);

            // Reached only when all statements succeeded. Without this call, endTransaction rolls
            // everything back.
            this.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            // Any failure is logged and reported as 0. The finally block still runs
            // endTransaction, which discards the partial updates.
            ex.printStackTrace();
            return 0;
        } finally {
            this.getWritableDatabase().endTransaction();
        }

        // 1 means the statements completed, not that some row actually had rank indexFrom.
        return 1;
    }

    public long updatePlaylistItem(PlaylistItem modelInstance) {
        return cupboard().withDatabase(this.getWritableDatabase())
                .put(modelInstance);
    }

    public Cursor getPlaylistItemsCursor(String projections[],
                                         String selection,
                                         String[] selectionArgs,
                                         String orderBy) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(PlaylistItem.class)
                .withProjection(projections)
                .withSelection(selection, selectionArgs)
                .orderBy(orderBy)
                .getCursor();
    }

    /**
     * The item must belong to the given playlist; otherwise this returns null, which
     * deletePlaylistItem uses to detect a missing item.
     */
    public PlaylistItem getPlaylistItem(long playlistId, long playlistItemId) {
        String selection = "playlist_id" + " = ?"
                + " AND " + "playlist_item_id" + " = ?";
        String[] selectionArgs = {String.valueOf(playlistId), String.valueOf(playlistItemId)};
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(PlaylistItem.class)
                .withSelection(selection, selectionArgs)
                .get();
    }

    /**
     * Filters by item id only, without checking which playlist the item belongs to.
     */
    public Cursor getPlaylistItemCursor(long playlistItemId, String... projections) {
        return cupboard().withDatabase(this.getReadableDatabase())
                .query(PlaylistItem.class)
                .withSelection("playlist_item_id = ?", new String[]{String.valueOf(playlistItemId)})
                .withProjection(projections)
                .orderBy("playlist_item_rank")
                .getCursor();
    }

    /**
     * Removes one item, closes the rank gap it leaves, then stores the recounted track total and a
     * new modification time on the playlist row.
     */
    public int deletePlaylistItem(long playlistId, long playlistItemId) {
        String playlistTable = cupboard().getTable(Playlist.class);
        String playlistItemTable = cupboard().getTable(PlaylistItem.class);

        // get starting rank to perform deletion
        PlaylistItem playlistItemToDelete = getPlaylistItem(playlistId, playlistItemId);
        if (playlistItemToDelete == null) {
            return 0;
        }

        // Read before the transaction starts. This rank decides which items shift down.
        long indexDeleteAt = playlistItemToDelete.playlist_item_rank;

        this.getWritableDatabase().beginTransaction();

        // Example with ranks 0 to 4, deleting rank 2: ranks 3 and 4 become 2 and 3. The deleted
        // item is not shifted, because its rank is not greater than indexDeleteAt.
        try {
            // decrement tracks rank after position where we want delete it
            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistItemTable + " SET "
                    + "playlist_item_rank" + "=" + "playlist_item_rank" + "-1" + " WHERE "
                    + "playlist_item_rank" + ">" + indexDeleteAt
                    + " AND " + "playlist_id" + "=" + playlistId);

            // finally delete the track
            this.getWritableDatabase().execSQL("DELETE FROM "
                    + playlistItemTable + " WHERE "
                    + "playlist_item_id" + "=" + playlistItemId + " AND "
                    + "playlist_id" + "=" + playlistId);

            // update playlist number of track and date modified
            long playlistNumberOfTrack = PlaylistSQLiteOpenHelper.queryNumEntries(this.getWritableDatabase(),
                    playlistItemTable,
                    "playlist_id" + " = ?",
                    new String[]{String.valueOf(playlistId)});

            // The count is taken inside the transaction after the DELETE, so it already excludes
            // the removed item; 5 items before the delete gives 4.
            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistTable + " SET "
                    + "playlist_number_of_track" + "=" + playlistNumberOfTrack + ", "
                    + "playlist_date_modified" + "=" + System.currentTimeMillis() + " WHERE "
                    + "playlist_id" + "=" + playlistId);

            this.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning here still rolls back through the finally block, so ranks are never left
            // shifted without the delete.
            return 0;
        } finally {
            this.getWritableDatabase().endTransaction();
        }

        return 1;
    }

    /**
     * Recomputes the stored track count from the item table instead of adjusting it, so the result
     * does not depend on how the items changed. It also refreshes the playlist's modification
     * time.
     */
    public int updatePlaylistNumberOfTrack(long playlistId) {
        String playlistTable = cupboard().getTable(Playlist.class);
        String playlistItemTable = cupboard().getTable(PlaylistItem.class);

        this.getWritableDatabase().beginTransaction();

        try {
            // update number of track for playlist Id
            long playlistNumberOfTrack = PlaylistSQLiteOpenHelper.queryNumEntries(this.getWritableDatabase(),
                    playlistItemTable,
                    "playlist_id" + " = ?",
                    new String[]{String.valueOf(playlistId)});

            this.getWritableDatabase().execSQL("UPDATE "
                    + playlistTable + " SET "
                    + "playlist_number_of_track" + "=" + playlistNumberOfTrack + ", "
                    + "playlist_date_modified" + "=" + System.currentTimeMillis() + " WHERE "
                    + "playlist_id" + "=" + playlistId);

            this.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            this.getWritableDatabase().endTransaction();
        }

        return 1;
    }

    /**
     * Query the given table, returning the number of rows in the table.
     *
     * @param db            the database the table is in
     * @param table         the name of the table to query
     * @param selection     the where clause, or null
     * @param selectionArgs arguments for where, or null
     * @return the number of rows in the table
     */
    public static long queryNumEntries(SQLiteDatabase db, String table,
                                       String selection, String[] selectionArgs) {
        // A null or empty selection counts the whole table. Otherwise the selection must use ?
        // placeholders matching selectionArgs; for example, "playlist_id = ?" with {"5"} counts
        // the items of playlist 5.
        String whereClause = (!TextUtils.isEmpty(selection)) ? " where " + selection : "";
        // longForQuery returns the single count(*) value from the first row of the result.
        return DatabaseUtils.longForQuery(db, "select count(*) from " + table + whereClause,
                selectionArgs);
    }
}
