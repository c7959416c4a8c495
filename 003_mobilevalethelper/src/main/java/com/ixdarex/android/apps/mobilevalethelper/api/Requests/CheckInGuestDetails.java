/*
 * Check-in request body made of last name, booking reference and session token. LastName and
 * BookingReference serialize under capitalised JSON keys, while sessionToken stays lower camel
 * case.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class CheckInGuestDetails extends BaseObject {
    @SerializedName("LastName")
    public String lastName = null;
    @SerializedName("BookingReference")
    public String bookingReference = null;
    @SerializedName("sessionToken")
    public String sessionToken = null;
}
