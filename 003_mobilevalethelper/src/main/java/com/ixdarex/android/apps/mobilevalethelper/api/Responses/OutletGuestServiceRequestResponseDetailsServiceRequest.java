package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the service request payload to the common succeeded and error fields.
 */
public class OutletGuestServiceRequestResponseDetailsServiceRequest extends BaseResponseDetails {

	@SerializedName("content")
	public OutletGuestServiceRequestResponseDetailsServiceRequestContent content = null;

}
