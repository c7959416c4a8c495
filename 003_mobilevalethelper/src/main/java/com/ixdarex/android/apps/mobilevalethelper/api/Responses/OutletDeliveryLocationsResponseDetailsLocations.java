package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the delivery location payload to the common succeeded and error fields.
 */
public class OutletDeliveryLocationsResponseDetailsLocations extends BaseResponseDetails {

	@SerializedName("content")
	public OutletDeliveryLocationsResponseDetailsLocationsContent content = null;

}
