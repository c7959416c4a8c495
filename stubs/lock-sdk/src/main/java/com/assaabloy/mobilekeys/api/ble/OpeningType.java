package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: how an opening was triggered.
 */
public enum OpeningType {
    TAP
}
