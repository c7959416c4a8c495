package com.assaabloy.mobilekeys.api;

import java.util.List;

/**
 * Stand-in for the lock SDK: the endpoint on this device and the keys it holds.
 */
public interface MobileKeys {
    void applicationStartup(MobileKeysCallback callback);
    void endpointSetup(MobileKeysCallback callback, String invitationCode);
    void endpointUpdate(MobileKeysCallback callback);
    List<MobileKey> listMobileKeys() throws MobileKeysException;
    boolean isEndpointSetupComplete() throws MobileKeysException;
    void deactivateKey(MobileKey mobileKey) throws MobileKeysException;
}
