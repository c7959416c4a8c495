/*
 * An empty interface that declares no callbacks, so implementing it requires no methods.
 */
package com.ixdarex.android.apps.mobilevalethelper.library.WeatherManagerListener;

public interface WeatherManagerListener {
}
