package com.belberio.android.sdk.networkaudio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The device's MediaStore as the LAN server reads it: an in-memory table of audio rows, playlists and
 * their members (authority "media", external volume; the internal volume is empty).
 */
public class FakeMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, duration INTEGER, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, title_key TEXT, artist_key TEXT, album_key TEXT,"
                + " is_music INTEGER, track INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT)");
        db.execSQL("CREATE TABLE members (playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        audio(1, "Intro", 180000, "Luma Vale", 10, "Copper Skies", 20);
        audio(2, "Outro", 200000, "Marten Oake", 11, "Low Tide Club", 21);
        audio(3, "Jingle", 3000, "Marten Oake", 11, "Low Tide Club", 21);
        db.execSQL("INSERT INTO playlists VALUES (30, 'Evening', '/music/evening.m3u')");
        db.execSQL("INSERT INTO members VALUES (30, 2, 0), (30, 1, 1)");
        return true;
    }

    private void audio(long id, String title, int duration, String artist, long artistId, String album, long albumId) {
        File file = new File(getContext().getCacheDir(), title.toLowerCase() + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("audio of " + title).getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        db.execSQL("INSERT INTO audio VALUES (?,?,?,?,?,?,?,?,?,?,?,1,1)", new Object[]{id, title, file.getAbsolutePath(),
                duration, artist, artistId, album, albumId, title.toLowerCase(), artist.toLowerCase(), album.toLowerCase()});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments();
        if (!path.get(0).equals("external")) {
            return null;
        }
        if (path.size() == 5 && path.get(4).equals("members")) {
            return db.query("members", projection, "playlist_id = ?", new String[]{path.get(3)}, null, null, "play_order");
        }
        return db.query(path.get(2).equals("playlists") ? "playlists" : "audio", projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
