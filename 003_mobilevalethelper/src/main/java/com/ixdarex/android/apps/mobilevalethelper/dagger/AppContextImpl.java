/*
 * Wraps a Context passed to its package-private constructor and hands back that same reference.
 */
package com.ixdarex.android.apps.mobilevalethelper.dagger;

import android.content.Context;

public class AppContextImpl  {

    private Context mAppContext;

    AppContextImpl(Context context) {
        this.mAppContext = context;
    }

    public Context getAppContext() {
        return mAppContext;
    }

}
