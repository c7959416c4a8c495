package com.ixdarex.android.apps.mobilevalethelper.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Common part of the library's IntentServices: the application context, a log tag, the
 * connectivity check and the in-app broadcast.
 */
public abstract class BaseIntentService extends IntentService {

    protected String TAG = getClass().getSimpleName();

    /**
     * The application context, which the host Application's listener casts rely on.
     */
    protected Context mContext = null;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    /**
     * True when the active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends the action with the two codes to this application's own receivers only.
     */
    protected void broadcastIntent(Context context, String action, int code, int value) {
        Intent intent = new Intent(action);
        intent.putExtra("CODE", code);
        intent.putExtra("VALUE", value);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
