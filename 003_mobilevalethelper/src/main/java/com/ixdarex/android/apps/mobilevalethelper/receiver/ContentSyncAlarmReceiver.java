/*
 * Starts a content session refresh when its alarm fires. The refresh runs only when
 * GuestManager.isGV() is true or the app is in the foreground, and it is handed to
 * ContentIntentService with the ACTION extra "SessionInitialise".
 */
package com.ixdarex.android.apps.mobilevalethelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.service.ContentIntentService;
import com.ixdarex.android.apps.mobilevalethelper.utils.DebugLog;
import com.ixdarex.android.apps.mobilevalethelper.utils.MyLifecycleHandler;

public class ContentSyncAlarmReceiver extends BroadcastReceiver {

  private String TAG = "ContentSync";

  @Override
  public void onReceive(Context context, Intent intent) {
    DebugLog.d(TAG, "onReceive");
    Intent mIntent;

    try {
      // The broadcast is ignored unless one of these two conditions holds.
      if (!GuestManager.isGV() && !MyLifecycleHandler.isApplicationInForeground())
        return;

      mIntent = new Intent(context, ContentIntentService.class);
      mIntent.putExtra("ACTION", "SessionInitialise");

      // From Android O (API 26) the platform limits starting background services, so the service
      // is started as a foreground service there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(mIntent);
      } else {
        context.startService(mIntent);
      }
    } catch (Exception exx) {
      exx.printStackTrace();
    } catch (Error err) {
      err.printStackTrace();
    }
  }
}
