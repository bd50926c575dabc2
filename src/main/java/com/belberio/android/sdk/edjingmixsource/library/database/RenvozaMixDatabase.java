package com.belberio.android.sdk.edjingmixsource.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;

import java.util.ArrayList;
import java.util.List;

/**
 * The mixes recorded on this device, one row per mix holding the mix as JSON.
 */
public class RenvozaMixDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "mixes";

    public RenvozaMixDatabase(Context context) {
        super(context, "renvoza_mixes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Mixes oldest first, in a list the caller may change. */
    public List<RenvozaMix> getMixes() {
        List<RenvozaMix> mixes = new ArrayList<RenvozaMix>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "json"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                RenvozaMix mix = new RenvozaMix();
                mix.fromJson(cursor.getString(1));
                mix._id = cursor.getLong(0);
                mixes.add(mix);
            }
        } finally {
            cursor.close();
        }
        return mixes;
    }

    /** Stores the mix, giving it a row id when it has none; returns the row id, -1 on failure. */
    public long insertMix(RenvozaMix mix) {
        ContentValues values = new ContentValues();
        if (mix._id != null) {
            values.put("_id", mix._id);
        }
        values.put("json", mix.toJson());
        long id = getWritableDatabase().insert(TABLE, null, values);
        if (id != -1) {
            mix._id = id;
        }
        return id;
    }

    /** Returns the number of rows changed. */
    public long updateMix(RenvozaMix mix) {
        ContentValues values = new ContentValues();
        values.put("json", mix.toJson());
        return getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(mix._id)});
    }

    public void removeMix(RenvozaMix mix) {
        deleteMix(mix._id);
    }

    public boolean deleteMix(long id) {
        return getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }
}
