package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Stand-in for the lock SDK: starts and stops looking for a lock reader.
 */
public interface ReaderConnectionController {
    void startScanning();
    void stopScanning();
    void enableHce();
    void disableHce();
    ScanConfiguration getScanConfiguration();
}
