package com.ixdarex.android.apps.mobilevalethelper.library.LocationManagerListener;

/**
 * Interface to be implemented in order to get location API feedback
 */
public interface LocationManagerListener {

    void onLocationError(String error);

    /**
     * Both coordinates are plain doubles, so swapped arguments still compile.
     */
    void onLocationReceived(double latitude, double longitude);
}
