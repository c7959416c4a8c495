package com.ixdarex.android.apps.mobilevalethelper.database;

import android.content.Context;

public class DatabaseHelper extends BaseDatabaseHelper {

    public static final String TAG = "DatabaseHelper";

    /**
     * Public route to the package-private base constructor.
     */
    public DatabaseHelper(Context context) {
        super(context);
    }

}
