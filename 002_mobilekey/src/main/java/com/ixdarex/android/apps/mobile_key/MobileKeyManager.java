/*
 * Implements MobileKeyFactory with empty bodies: the constructor and setContext keep no listener,
 * no operation invokes any MobileKeyLibInterface callback, and isReady reports false.
 */
package com.ixdarex.android.apps.mobile_key;

import com.google.gson.JsonObject;

public class MobileKeyManager implements MobileKeyFactory {

    public MobileKeyManager(MobileKeyLibInterface context) {}

    @Override
    public void setContext(MobileKeyLibInterface context) {}

    @Override
    public void initialize(JsonObject settings) { }

    @Override
    public void register(String deviceId, String reservationNumber, String lastName, String roomNumber) {}

    @Override
    public void unRegister() {}

    @Override
    public void requestKeys(Object data) {}

    @Override
    public void refreshKeys() {}

    @Override
    public void accessLock() {}

    @Override
    public boolean isReady() {
        // Constant false, so a caller that checks isReady before accessLock never proceeds to it.
        return false;
    }

    @Override
    public void cancelLockAccess() {}

    @Override
    public void revokeKeys() {}

    @Override
    public void onDestroy() {}
}
