package com.assaabloy.mobilekeys.api.hce;

/**
 * Stand-in for the lock SDK: NFC (HCE) session events.
 */
public interface HceConnectionListener {
    void onHceSessionOpened();
    void onHceSessionClosed(int closeReason);
    void onHceSessionInfo(HceConnectionEvent.HceConnectionInfoType hceConnectionInfoType);
}
