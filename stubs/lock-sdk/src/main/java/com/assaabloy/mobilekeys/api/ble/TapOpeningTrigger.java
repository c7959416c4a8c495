package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/**
 * Stand-in for the lock SDK: the phone is tapped at the reader.
 */
public class TapOpeningTrigger implements OpeningTrigger {

    public TapOpeningTrigger(Context context) {
    }
}
