package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "getOutlets" key (the server's key for delivery locations), or null when absent.
 */
public class OutletDeliveryLocationsResponseDetails {

	@SerializedName("getOutlets")
	public OutletDeliveryLocationsResponseDetailsLocations getOutlets = null;

}
