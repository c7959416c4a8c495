package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Id the server gives a service request.
 */
public class OutletGuestServiceRequestResponseDetailsServiceRequestContent {

	@SerializedName("sosServiceRequestId")
	public String sosServiceRequestId = null;

}
