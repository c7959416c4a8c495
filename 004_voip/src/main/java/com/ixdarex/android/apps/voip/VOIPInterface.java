/*
 * Declares the callbacks a VoIP backend reports to its owner: started, completed and failed events
 * for device setup and registration, completed and failed for unregistration, plus call connect,
 * disconnect, error, hold and status changes.
 */
package com.ixdarex.android.apps.voip;

import android.content.Context;

public interface VOIPInterface {
    /**
     * Gives a backend access to the application's Android Context.
     */
    Context getApplicationContext();

    public void onVOIPDeviceInitializationStarted();

    public void onVOIPDeviceInitializationCompleted();

    public void onVOIPDeviceInitializationFailed(String errorMessage);

    public void onVOIPRegistrationStarted();

    public void onVOIPRegistrationCompleted();

    public void onVOIPRegistrationFailed(String errorMessage);

    public void onVOIPCallConnected();

    public void onVOIPCallDisconnected();

    public void onVOIPCallError(String message);

    public void onVOIPCallHeld(String message);

    public void onVOIPStatusChanged(String status);

    public void onVOIPUnRegistrationCompleted();

    public void onVOIPUnRegistrationFailed(String errorMessage);
}
