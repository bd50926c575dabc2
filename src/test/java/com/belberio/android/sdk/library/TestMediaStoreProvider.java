/*
 * Backs the media store authority with an in-memory SQLite database for tests: onCreate builds
 * audio, playlists and members tables. Every query, insert, update and delete first maps the uri
 * through target to a table plus an optional where clause and value, which are joined ahead of the
 * caller's selection and arguments. Member inserts take their playlist id from the uri. An update
 * whose uri has a "move" query parameter reorders members instead of writing values. addTrack is
 * the helper tests use to put music rows in through a ContentResolver.
 */
package com.belberio.android.sdk.library;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store, as tests fill it (the platform's part, not the app's): audio rows,
 * playlists and their members in SQLite under the "media" authority. Only the external volume
 * holds rows.
 */
public class TestMediaStoreProvider extends ContentProvider {

    /**
     * Created in onCreate; because it is in memory, the rows live only as long as this provider
     * instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Column names follow the media store columns the library reads, so its projections and
        // selections run unchanged.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, duration INTEGER,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, title_key TEXT,"
                + " artist_key TEXT, album_key TEXT, is_music INTEGER, track INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        return true;
    }

    /** table, the where clause the uri itself adds, and that clause's value */
    private String[] target(Uri uri) {
        // Segments of a media uri such as external/audio/media/5 are [external, audio, media, 5];
        // playlist uris are external/audio/playlists, optionally followed by an id and then
        // members.
        List<String> s = uri.getPathSegments();
        // Any internal-volume uri gets the where clause "0", which SQLite treats as false, so
        // those queries return no rows.
        if (s.get(0).equals("internal")) return new String[]{"audio", "0", null};
        if (s.get(2).equals("media")) return new String[]{"audio", s.size() > 3 ? "_id=?" : null, s.size() > 3 ? s.get(3) : null};
        // Three segments name all playlists and four name one playlist; anything longer is taken
        // as that playlist's members, keyed by segment 3.
        if (s.size() == 3) return new String[]{"playlists", null, null};
        if (s.size() == 4) return new String[]{"playlists", "_id=?", s.get(3)};
        return new String[]{"members", "playlist_id=?", s.get(3)};
    }

    private static String and(String a, String b) {
        // A null side adds nothing; otherwise both sides are parenthesized so an OR in either one
        // cannot change the other.
        return a == null ? b : b == null ? a : "(" + a + ") AND (" + b + ")";
    }

    /** the uri's value ahead of the caller's, as the where clauses are joined */
    private static String[] args(String[] t, String[] args) {
        // Example: members of playlist 30 with selection "audio_id=?" and args ["2"] give
        // "(playlist_id=?) AND (audio_id=?)" with ["30", "2"].
        if (t[2] == null) return args;
        List<String> all = new ArrayList<>();
        all.add(t[2]);
        if (args != null) all.addAll(Arrays.asList(args));
        return all.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] t = target(uri);
        return db.query(t[0], projection, and(t[1], selection), args(t, args), null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] t = target(uri);
        // Copies the values so putting playlist_id does not change the caller's object.
        ContentValues v = new ContentValues(values);
        if (t[0].equals("members")) v.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        // The row id is appended to the request uri; MediaStoreLibraryTest reads a new playlist's
        // id from this uri's last segment.
        return ContentUris.withAppendedId(uri, db.insert(t[0], null, v));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] t = target(uri);
        // A move answers 1 whatever number of rows it actually rewrote.
        if (uri.getQueryParameter("move") != null) {
            // Members.moveItem: members/{from}?move=true with the new position as play_order
            moveMember(t, Integer.parseInt(uri.getPathSegments().get(5)), values.getAsInteger("play_order"));
            return 1;
        }
        return db.update(t[0], values, and(t[1], selection), args(t, args));
    }

    /**
     * Reads the playlist's members sorted by play_order, keeps those order values, moves one row
     * in the list and writes the kept values back in the new row order. Example: rows for tracks
     * 1, 2, 3 with orders a, b, c, moved from 2 to 0, become tracks 3, 1, 2 holding a, b, c. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    private void moveMember(String[] t, int from, int to) {
        List<long[]> rows = new ArrayList<>();
        // t[1] and its value limit the read to the playlist named in the uri.
        Cursor c = db.query("members", new String[]{"_id", "play_order"}, t[1], args(t, null), null, null, "play_order");
        while (c.moveToNext()) rows.add(new long[]{c.getLong(0), c.getLong(1)});
        c.close();
        List<Long> orders = new ArrayList<>();
        for (long[] r : rows) orders.add(r[1]);
        // The row is removed first, so to counts positions in the shortened list.
        rows.add(to, rows.remove(from));
        for (int i = 0; i < rows.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("play_order", orders.get(i));
            db.update("members", v, "_id=?", new String[]{String.valueOf(rows.get(i)[0])});
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] t = target(uri);
        return db.delete(t[0], and(t[1], selection), args(t, args));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds one music row of the external volume. */
    public static void addTrack(android.content.ContentResolver resolver, long id, String title, String artist,
                                long artistId, String album, long albumId, int durationMs) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("title_key", title.toLowerCase());
        v.put("duration", durationMs);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("artist_key", artist.toLowerCase());
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("album_key", album.toLowerCase());
        // is_music is set to 1 on every row this helper adds.
        v.put("is_music", 1);
        v.put("track", id);
        resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }
}
