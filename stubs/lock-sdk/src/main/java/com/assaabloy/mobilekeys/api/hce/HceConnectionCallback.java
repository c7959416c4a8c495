package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

/**
 * Stand-in for the lock SDK: registers a listener for NFC (HCE) session events. The stand-in has
 * no NFC reader, so the listener is kept but never called.
 */
public class HceConnectionCallback {

    private HceConnectionListener listener;

    public HceConnectionCallback(Context context) {
    }

    public void registerReceiver(HceConnectionListener listener) {
        this.listener = listener;
    }
}
