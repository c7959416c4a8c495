/*
 * Runs the room check-in with the current asset registration from ContentManager.
 */
package com.ixdarex.android.apps.mobilevalethelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdarex.android.apps.mobilevalethelper.ContentManager;
import com.ixdarex.android.apps.mobilevalethelper.GuestManager;
import com.ixdarex.android.apps.mobilevalethelper.api.Responses.RegisterAssetResponseDetailsAssetContent;

public class RoomCheckInAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // ContentManager.getAssetRegistration can be null; skip the check-in then
      RegisterAssetResponseDetailsAssetContent mContent = ContentManager.getAssetRegistration();

      // With no registration there is nothing to check in against, so the broadcast is ignored.
      if (mContent == null)
        return;

      GuestManager.runRoomCheckIn(mContent);
    } catch (Exception exx) {
    } catch (Error err) {
      err.printStackTrace();
    }
  }
}
