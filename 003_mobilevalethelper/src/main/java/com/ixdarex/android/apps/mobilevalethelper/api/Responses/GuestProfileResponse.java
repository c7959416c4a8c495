/*
 * Top-level guest-profile reply; each entry wraps one profile result with its outcome and error
 * fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestProfileResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<GuestProfileResponseDetails> responses = null;

}
