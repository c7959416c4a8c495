/*
 * Top-level checkout reply; each entry in responses wraps one check-out outcome.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public List<CheckoutResponseItem> responses = null;

}
