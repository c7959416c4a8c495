package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: the lock reader a connection was made to.
 */
public class Reader {

    Reader() {
    }
}
