/*
 * Defines the one SQLite table that stores text data by property code, language, version, type and
 * params, plus helpers around it. BaseDatabaseHelper drives onCreate and onUpgrade, and
 * getContentValues builds a row for insert. Both cursor readers fetch data by position 6, matching
 * its place in projection and the create statement, so reordering columns breaks them.
 */
package com.ixdarex.android.apps.mobilevalethelper.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;

import java.util.Date;
import java.util.UUID;

public class DataContentTable{
    public static final String TABLE = "DataContentTable";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LANGUAGE_CODE = "langCode";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_PROPERTY_CODE = "propertyCode";

    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PARAMS = "params";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_DATE_CHANGED = "dateChanged";

    /**
     * Order matters: data sits at index 6 here, so queries read by the cursor helpers must use
     * this projection or the same column order.
     */
    public static final String[] projection = {COLUMN_ID, COLUMN_LANGUAGE_CODE, COLUMN_VERSION, COLUMN_PROPERTY_CODE,  COLUMN_TYPE, COLUMN_PARAMS, COLUMN_DATA, COLUMN_DATE_CHANGED};

    /**
     * Every column is text, version and date included. There is no primary or unique key, so
     * duplicate rows for the same keys can coexist.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (" + COLUMN_ID + " text not null, "
            + COLUMN_LANGUAGE_CODE + " text, "
            + COLUMN_VERSION + " text, "
            + COLUMN_PROPERTY_CODE + " text, "
            + COLUMN_TYPE + " text, "
            + COLUMN_PARAMS + " text, "
            + COLUMN_DATA + " text, "
            + COLUMN_DATE_CHANGED + " text  "
            + ");";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Drops the table and recreates it empty, whatever the versions, discarding all stored data.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DebugLog.i(DataContentTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion);
        upgradeTable(database, TABLE);
        onCreate(database);
    }

    private static void upgradeTable(SQLiteDatabase database, String table) {
        database.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public static ContentValues getContentValues(String propertyCode, String langCode, int version, String type, String params, String data){
        ContentValues values = null;
        values = new ContentValues();
        try {
            // A fresh random UUID on each call, so inserting the same content twice yields two
            // distinct rows.
            values.put(COLUMN_ID, UUID.randomUUID().toString());
            values.put(COLUMN_LANGUAGE_CODE, langCode);
            try{
                values.put(COLUMN_VERSION, Integer.toString(version));
            }catch (Exception e){
                values.put(COLUMN_VERSION, "0");

            }
            values.put(COLUMN_PROPERTY_CODE, propertyCode);
            values.put(COLUMN_TYPE, type);
            values.put(COLUMN_PARAMS, params);
            values.put(COLUMN_DATA, data);
            // The timestamp uses the Date.toString form in the default time zone, so as text it
            // does not sort chronologically.
            values.put(COLUMN_DATE_CHANGED, new java.util.Date().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Moves to the first row and reads its data column. Returns null for an empty cursor and
     * ignores any further rows.
     */
    public static String getDataFromCursor(Cursor cursor){
        String data = null;
        if (cursor.moveToFirst()) {
            data = cursor.getString(6 /*column index*/);
        }
        return data;
    }

    /**
     * Reads the current row without moving the cursor, so the caller must position it first; a
     * null cursor gives null.
     */
    public static String getData(Cursor cursor){
        String data = null;
        if (cursor != null) {
            data = cursor.getString(6 /*column index*/);
        }
        return data;
    }
}
