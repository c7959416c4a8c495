package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one delivery location result.
 */
public class OutletDeliveryLocationsResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletDeliveryLocationsResponseDetails> responses = null;

}
