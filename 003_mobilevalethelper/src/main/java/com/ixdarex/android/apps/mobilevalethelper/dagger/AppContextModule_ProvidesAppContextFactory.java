/*
 * Dagger factory for the module's Context binding. get takes the Context from the wrapped provider
 * and passes it through provideInstance and proxyProvidesAppContext to the module method. A null
 * result there is rejected rather than returned.
 */
package com.ixdarex.android.apps.mobilevalethelper.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppContextModule_ProvidesAppContextFactory implements Factory<Context> {

    private final Provider<Context> contextProvider;

    public AppContextModule_ProvidesAppContextFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public Context get() {
        return provideInstance(contextProvider);
    }

    public static Context provideInstance(Provider<Context> context) {
        return proxyProvidesAppContext(context.get());
    }

    public static AppContextModule_ProvidesAppContextFactory create(Provider<Context> context) {
        return new AppContextModule_ProvidesAppContextFactory(context);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message when the module
     * method returns null.
     */
    public static Context proxyProvidesAppContext(Context context) {
        return Preconditions.checkNotNull(
                AppContextModule.providesAppContext(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
