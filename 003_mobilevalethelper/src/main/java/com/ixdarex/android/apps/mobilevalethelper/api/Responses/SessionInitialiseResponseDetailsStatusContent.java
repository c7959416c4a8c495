/*
 * Innermost session-initialise payload, holding the room status string as sent, or null if absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class SessionInitialiseResponseDetailsStatusContent {
    @SerializedName("roomStatus")
    public String roomStatus = null;
}
