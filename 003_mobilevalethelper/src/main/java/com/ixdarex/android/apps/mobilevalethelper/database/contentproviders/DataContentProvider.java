/*
 * Serves the rows of DataContentTable through the ContentResolver. Query, insert, update and
 * delete each get the database from the shared helper, which is created on first use if the app
 * has not set it up, and run the call against that table. The URI passed in is not used to pick a
 * table or a row. CONTENT_URI comes from the package name, either in onCreate or through the
 * Context constructor, so other code can address the provider without an instance the system
 * created.
 */
package com.ixdarex.android.apps.mobilevalethelper.database.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ixdarex.android.apps.mobilevalethelper.database.BaseDatabaseHelper;
import com.ixdarex.android.apps.mobilevalethelper.database.DatabaseHelper;
import com.ixdarex.android.apps.mobilevalethelper.database.tables.DataContentTable;

/**
 * Provider over DataContentTable. Projection, selection and arguments go to SQLite unchanged. The
 * database belongs to the shared BaseDatabaseHelper and is never closed here.
 */
public class DataContentProvider extends ContentProvider {

    /**
     * Stays null until onCreate or the Context constructor sets it. It is an instance field, so
     * each instance builds its own copy.
     */
    public Uri CONTENT_URI = null;

    /**
     * The system calls this no-argument constructor when it creates the declared provider;
     * CONTENT_URI is then filled in by onCreate.
     */
    public DataContentProvider() {
    }

    /**
     * Used by DataCacheHelper only to build CONTENT_URI for the given context's package.
     */
    public DataContentProvider(Context context) {
        CONTENT_URI = buildContentUri(context);
    }

    private static Uri buildContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".datacontentprovider/"
                + DataContentTable.TABLE);
    }

    /**
     * Providers are created before Application.onCreate, so the database helper is set up here
     * when nobody has done it yet.
     */
    private BaseDatabaseHelper getDatabaseHelper() {
        if (BaseDatabaseHelper.getInstance() == null) {
            // The DatabaseHelper is built with the provider's context, and initInstance then makes
            // it the shared instance returned on the next line.
            new DatabaseHelper(getContext()).initInstance(getContext());
        }
        return BaseDatabaseHelper.getInstance();
    }

    @Override
    public boolean onCreate() {
        // Opening the database is left to the first query or write, so onCreate does no disk work
        // at process start.
        CONTENT_URI = buildContentUri(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        // The caller owns the returned Cursor and must close it. No grouping or having clause is
        // applied.
        return db.query(DataContentTable.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the id is
        // appended to the URI either way.
        long id = db.insert(DataContentTable.TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        // A null selection deletes every row and returns how many rows went; freshInstall in the
        // tests relies on this.
        return db.delete(DataContentTable.TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        // Returns the number of rows changed, which is 0 when the selection matches nothing.
        return db.update(DataContentTable.TABLE, values, selection, selectionArgs);
    }
}
