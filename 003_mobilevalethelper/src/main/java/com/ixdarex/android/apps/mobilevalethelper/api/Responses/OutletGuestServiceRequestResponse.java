package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one service request result.
 */
public class OutletGuestServiceRequestResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletGuestServiceRequestResponseDetails> responses = null;

}
