package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * Stand-in for the lock SDK's reader control. A scan finds the stand-in's reader only while the
 * endpoint holds a key for one of the scanned lock service codes; the reader then opens, which
 * is reported later on the main looper. Stopping the scan before that cancels the report.
 */
class ReaderController implements ReaderConnectionController {

    private final Endpoint endpoint;
    private final ScanConfiguration scanConfiguration;
    private Handler handler;
    private Runnable pendingOpening;
    private boolean hceEnabled;

    ReaderController(Endpoint endpoint, ScanConfiguration scanConfiguration) {
        this.endpoint = endpoint;
        this.scanConfiguration = scanConfiguration;
    }

    @Override
    public synchronized void startScanning() {
        if (pendingOpening != null || !endpoint.holdsKeyFor(scanConfiguration.getLockServiceCodes())) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        pendingOpening = new Runnable() {
            @Override
            public void run() {
                synchronized (ReaderController.this) {
                    if (pendingOpening != this) {
                        return;
                    }
                    pendingOpening = null;
                }
                ReaderConnectionCallback.readerOpened();
            }
        };
        handler.post(pendingOpening);
    }

    @Override
    public synchronized void stopScanning() {
        if (pendingOpening != null) {
            handler.removeCallbacks(pendingOpening);
            pendingOpening = null;
        }
    }

    @Override
    public synchronized void enableHce() {
        hceEnabled = true;
    }

    @Override
    public synchronized void disableHce() {
        hceEnabled = false;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }
}
