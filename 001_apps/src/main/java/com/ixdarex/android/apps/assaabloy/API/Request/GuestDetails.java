/*
 * Key request body; Gson writes only those fields that are non-null.
 */
package com.ixdarex.android.apps.assaabloy.API.Request;

public class GuestDetails {
    public String appDeviceUniqueId = null;
    public String reservationNumber = null;
    public String roomNumber = null;
    public String lastName = null;
}
