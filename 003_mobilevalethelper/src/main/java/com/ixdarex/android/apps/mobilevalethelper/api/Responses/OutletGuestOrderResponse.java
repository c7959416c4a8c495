package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one order result.
 */
public class OutletGuestOrderResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletGuestOrderResponseDetails> responses = null;

}
