package com.ixdarex.android.apps.mobile_key;

import com.google.gson.JsonObject;

/**
 * MobileKeyFactory is top level class which client will interact to access library.
 *
 */
public interface MobileKeyFactory {

    /**
     * Installs the listener that receives the callback results for the other calls on this
     * factory.
     */
    void setContext(MobileKeyLibInterface context);

    /**
     * Acquire resources to use the mobile key library.
     */
    void initialize(JsonObject settings);

    /**
     * Registers guest to Mobile Unlock service.
     */
    void register(String deviceId, String reservationNumber, String lastName, String roomNumber);

    /**
     * Unregisters current registered account and user data.
     */
    void unRegister();

    /* Generate Key when ready to unlock */

    /**
     * Generates digital keys for unlocking locks.
     */
    void requestKeys(Object data);

    /**
     * Refresh all registered keys.
     */
    void refreshKeys();

    /* Method calls to unlock a lock. */

    /**
     * Unlock the locks that are registered on the device.
     */
    void accessLock();

    /**
     * Tells the consumer whether accessLock() can be called.
     * @return boolean
     */
    boolean isReady();

    /**
     * Cancel an ongoing unlock request.
     */
    void cancelLockAccess();

    /**
     * Revoke the Mobile Keys.
     */
    void revokeKeys();

    /**
     * Ends use of the library; the interface does not say whether other calls are allowed
     * afterwards.
     */
    void onDestroy();

}
