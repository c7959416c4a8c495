/*
 * Top-level messages reply; each entry wraps one "getMessages" result with a success flag.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMessagesResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<GetMessagesResponseDetails> responses = null;

}
