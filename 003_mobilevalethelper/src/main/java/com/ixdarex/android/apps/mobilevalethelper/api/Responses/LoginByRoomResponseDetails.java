package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "loginGuestByRoom" key, or null when that key is absent.
 */
public class LoginByRoomResponseDetails {

	@SerializedName("loginGuestByRoom")
	public LoginByRoomResponseDetailsLogin loginGuestByRoom = null;

}
