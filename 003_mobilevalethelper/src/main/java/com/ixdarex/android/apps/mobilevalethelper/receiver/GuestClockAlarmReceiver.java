/*
 * Passes each broadcast to GuestManager.updateGuestClock. Exceptions are dropped without output
 * and Errors are printed.
 */
package com.ixdarex.android.apps.mobilevalethelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;

public class GuestClockAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      GuestManager.updateGuestClock();
    } catch (Exception exx) {
    } catch (Error err) {
      err.printStackTrace();
    }
  }
}
