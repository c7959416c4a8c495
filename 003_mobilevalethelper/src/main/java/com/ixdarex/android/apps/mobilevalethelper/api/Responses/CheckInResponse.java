/*
 * Top-level check-in reply; each entry in responses wraps one check-in outcome.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public List<CheckInResponseDetails> responses = null;

}
