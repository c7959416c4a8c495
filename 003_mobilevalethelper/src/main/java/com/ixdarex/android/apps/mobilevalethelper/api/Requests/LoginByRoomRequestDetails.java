/*
 * Room-based login body with last name, room number and session token. Its lastName key is lower
 * case, unlike the LastName key in CheckInGuestDetails.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class LoginByRoomRequestDetails extends BaseObject {
    @SerializedName("lastName")
    public String lastName = null;
    @SerializedName("roomNumber")
    public String roomNumber = null;
    @SerializedName("sessionToken")
    public String sessionToken = null;
}
