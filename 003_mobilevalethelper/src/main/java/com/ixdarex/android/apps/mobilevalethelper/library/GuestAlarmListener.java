/*
 * Two callbacks, one for a guest alarm firing and one for a guest clock update.
 */
package com.ixdarex.android.apps.mobilevalethelper.library;

public interface GuestAlarmListener {
    void onGuestAlarmTriggered();
    void onGuestClockUpdate();
}
