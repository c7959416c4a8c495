package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the order payload to the common succeeded and error fields.
 */
public class OutletGuestOrderResponseDetailsOrder extends BaseResponseDetails {

	@SerializedName("content")
	public GuestOrderContent content = null;

}
