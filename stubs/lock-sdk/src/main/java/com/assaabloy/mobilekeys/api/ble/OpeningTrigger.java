package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: what makes a scan open a lock.
 */
public interface OpeningTrigger {
}
