package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one order history result.
 */
public class OrderHistoryResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OrderHistoryResponseDetails> responses = null;

}
