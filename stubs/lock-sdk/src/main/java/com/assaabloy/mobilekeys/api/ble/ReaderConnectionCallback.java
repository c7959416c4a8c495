package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the lock SDK: registers listeners for the reader connection events of this
 * process.
 */
public class ReaderConnectionCallback {

    private static final List<ReaderConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    public ReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Called by the stand-in's reader controller: the reader was tapped and the lock opened.
     */
    public static void readerOpened() {
        Reader reader = new Reader();
        for (ReaderConnectionListener listener : LISTENERS) {
            listener.onReaderConnectionOpened(reader, OpeningType.TAP);
            listener.onReaderConnectionClosed(reader, new OpeningResult(OpeningStatus.SUCCESS));
        }
    }
}
