package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: reader connection events.
 */
public interface ReaderConnectionListener {
    void onReaderConnectionOpened(Reader reader, OpeningType openingType);
    void onReaderConnectionClosed(Reader reader, OpeningResult openingResult);
    void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus);
}
