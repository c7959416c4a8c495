/*
 * Dagger module exposing a singleton-scoped Context provider that returns its Context argument
 * unchanged.
 */
package com.ixdarex.android.apps.mobilevalethelper.dagger;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppContextModule {

    @Singleton
    @Provides
    static Context providesAppContext(Context context) {
        return context;
    }
}
