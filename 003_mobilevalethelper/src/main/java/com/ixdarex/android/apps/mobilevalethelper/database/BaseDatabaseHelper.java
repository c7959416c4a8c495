/*
 * SQLite open helper for the app database. onCreate builds the data content table. When
 * DATABASE_VERSION rises above the stored version, onUpgrade drops six older tables, then drops
 * and recreates the content table, so all stored rows are lost on every upgrade.
 */
package com.ixdarex.android.apps.mobilevalethelper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdarex.android.apps.mobilevalethelper.database.tables.DataContentTable;

public class BaseDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "BaseDatabaseHelper";

    public static final String DATABASE_NAME = "NATIVE_MOBILE_VALET_DB.db";
    // Up this DATABASE_VERSION before make new migrations
    private static final int DATABASE_VERSION = 13;

    private static BaseDatabaseHelper mInstance = null;

    BaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This is an instance method, so an existing helper is needed to call it. It creates the
     * shared instance only on the first call and ignores the contexts passed in later calls.
     */
    public void initInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BaseDatabaseHelper(context);
        }
    }

    /**
     * Returns null until initInstance has run.
     */
    public static BaseDatabaseHelper getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        DataContentTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        dropOldTables(database);
        DataContentTable.onUpgrade(database, oldVersion, newVersion);
        // DataContentTable.onUpgrade already recreated the table, and this second create does
        // nothing because the statement uses IF NOT EXISTS.
        onCreate(database);
    }

    private void dropOldTables(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS CategoriesTable");
        db.execSQL("DROP TABLE IF EXISTS CategoryItemsTable");
        db.execSQL("DROP TABLE IF EXISTS ConfigurationTable");
        db.execSQL("DROP TABLE IF EXISTS OutletsTable");
        db.execSQL("DROP TABLE IF EXISTS SectionsTable");
        db.execSQL("DROP TABLE IF EXISTS SubCategoriesTable");
    }

}
