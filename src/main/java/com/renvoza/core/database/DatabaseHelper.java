package com.renvoza.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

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
        cupboard().register(PreLoadData.class);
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
        cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 2 are rebuilt from scratch, so their stored rows are lost.
        if (oldVersion < 2) {
            // delete all previous tables
            cupboard().withDatabase(db).dropAllTables();
            // then create all new tables
            cupboard().withDatabase(db).createTables();
        } else {
            cupboard().withDatabase(db).upgradeTables();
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
            return cupboard().withDatabase(getWritableDatabase()).put(data);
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
        return cupboard().withDatabase(getReadableDatabase()).query(PreLoadData.class).withSelection("trackID = ?", new String[]{trackId}).get();
    }

    /**
     * update preLoadData data
     *
     * @return the number of updated rows
     */
    public int updateJsonPreloadData(String trackId, String jsonPreloadData) {
        ContentValues values = new ContentValues(1);
        values.put("jsonPreloadData", jsonPreloadData);
        return cupboard().withDatabase(getWritableDatabase()).update(PreLoadData.class, values, "trackID = ?", trackId);
    }
}
