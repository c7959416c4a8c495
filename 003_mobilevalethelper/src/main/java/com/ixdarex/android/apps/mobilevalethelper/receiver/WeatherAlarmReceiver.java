/*
 * Asks GeneralApiIntentService for a forecast through the ACTION extra "getForecast". It does this
 * only when GuestManager.isGV() is true or the app is in the foreground.
 */
package com.ixdarex.android.apps.mobilevalethelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.service.GeneralApiIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.MyLifecycleHandler;

public class WeatherAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Intent mIntent;

      if (!GuestManager.isGV() && !MyLifecycleHandler.isApplicationInForeground())
        return;

      mIntent = new Intent(context, GeneralApiIntentService.class);
      mIntent.putExtra("ACTION", "getForecast");

      // Unlike ContentSyncAlarmReceiver, this calls startService on every API level. Any Exception
      // it raises is dropped by the catch below.
      context.startService(mIntent);
    } catch (Exception exx) {
    } catch (Error err) {
      err.printStackTrace();
    }
  }
}
