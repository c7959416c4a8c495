/*
 * Request body naming one device; Gson omits the id while null.
 */
package com.ixdarex.android.apps.assaabloy.API.Request;

public class DeviceRegistrationDetails {
    public String appDeviceUniqueId = null;
}
