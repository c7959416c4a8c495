/*
 * Callback contract for the mobile key operations: each operation declared by MobileKeyFactory has
 * matching started, completed and failed methods here, plus Bluetooth status callbacks and two
 * Context getters. An implementation is handed to MobileKeyFactory.setContext or to the
 * MobileKeyManager constructor.
 */
package com.ixdarex.android.apps.mobile_key;

import android.content.Context;

import java.util.ArrayList;

/**
 * Callback listener interface for MobileKeyFactory method calls.
 *
 */
public interface MobileKeyLibInterface {

    void onDeviceInitializationStarted();
    void onDeviceInitializationCompleted(Object context);
    void onDeviceInitializationFailed(String message);

    void onRegistrationStarted();
    void onRegistrationCompleted(Object account);
    void onRegistrationFailed(String error);

    void onUnRegistrationStarted();
    void onUnRegistrationCompleted(Object context);
    void onUnRegistrationFailed(String error);

    void onKeyRequestStarted();
    /**
     * Successful key requests and refreshes deliver a list of MobileWalletKey objects, while
     * failures deliver only a message string.
     */
    void onKeyRequestCompleted(ArrayList<MobileWalletKey> keys);
    void onKeyRequestFailed(String message);

    void onKeysRefreshStarted();
    void onKeysRefreshCompleted(ArrayList<MobileWalletKey> keys);
    void onKeysRefreshFailed(String message);

    void onLockAccessStarted();
    void onLockAccessGranted();
    void onLockAccessFailed(String message);

    void onBluetoothEnabled();
    void onBluetoothFailed();
    void onBluetoothNotSupported();

    Context getApplicationContext();
    Context getContext();

}
