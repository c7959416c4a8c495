package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one login-by-room result.
 */
public class LoginByRoomResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<LoginByRoomResponseDetails> responses = null;

}
