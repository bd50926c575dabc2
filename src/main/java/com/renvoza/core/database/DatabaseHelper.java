package com.renvoza.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b.a.a.c_2;

import com.renvoza.core.models.PreLoadData;

/**
 * Persistence database helper
 * Manages the initial database creation and versioning
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created on the first call to getInstance and reused afterwards, so the context of that first
     * call is the one kept.
     */
    private static DatabaseHelper instance = null;

    static {
        // register model mappings
        c_2.a().a(PreLoadData.class);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        // Schema version 2; raising it makes SQLiteOpenHelper call onUpgrade on databases created
        // with a lower version.
        super(context, "edjingpro.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create all tables
        c_2.a().a(db).a();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 2 are rebuilt from scratch, so their stored rows are lost.
        if (oldVersion < 2) {
            // delete all previous tables
            c_2.a().a(db).c();
            // then create all new tables
            c_2.a().a(db).a();
        } else {
            c_2.a().a(db).b();
        }
    }


    /**
     * save or update a preLoadData
     *
     * @param data the data to store
     * @return the result of the insert, or the number of updated rows
     */
    public long savePreLoadData(PreLoadData data) {
        // Inserts only when no row exists for this trackId; otherwise only the JSON column is
        // rewritten and other fields of data are ignored.
        if (getPreLoadData(data.trackId) == null) {
            return c_2.a().a(getWritableDatabase()).a(data);
        }
        return updateJsonPreloadData(data.trackId, data.jsonPreloadData);
    }

    /**
     * delete all preLoadData data
     */
    public void clearPreLoadData() {
        getWritableDatabase().execSQL("delete from PreLoadData");
    }


    /**
     * get preLoadData data
     *
     * @return the stored PreLoadData of the track
     */
    public PreLoadData getPreLoadData(String trackId) {
        // Matches on the trackID column; savePreLoadData treats a null result as no stored row.
        return (PreLoadData) c_2.a().a(getReadableDatabase()).b(PreLoadData.class).a("trackID = ?", new String[]{trackId}).c();
    }

    /**
     * update preLoadData data
     *
     * @return the number of updated rows
     */
    public int updateJsonPreloadData(String trackId, String jsonPreloadData) {
        ContentValues values = new ContentValues(1);
        values.put("jsonPreloadData", jsonPreloadData);
        return c_2.a().a(getWritableDatabase()).a(PreLoadData.class, values, "trackID = ?", trackId);
    }
}
