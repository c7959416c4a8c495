package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: the outcome of an opening.
 */
public enum OpeningStatus {
    SUCCESS
}
