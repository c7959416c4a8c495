package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Stand-in for the lock SDK's entry point: one per process. It holds this device's endpoint,
 * which talks to the lock vendor service named by the system property mobilekeys.serviceUrl,
 * and a reader controller that opens a lock the endpoint holds a key for.
 */
public class MobileKeysApi {

    private static final MobileKeysApi INSTANCE = new MobileKeysApi();

    private Endpoint endpoint;
    private ReaderController readerController;

    private MobileKeysApi() {
    }

    public static MobileKeysApi getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return endpoint != null;
    }

    public synchronized void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        endpoint = new Endpoint();
        readerController = new ReaderController(endpoint, scanConfiguration);
    }

    /**
     * Null until initialize has run.
     */
    public synchronized MobileKeys getMobileKeys() {
        return endpoint;
    }

    public synchronized ReaderConnectionController getReaderConnectionController() {
        return readerController;
    }
}
