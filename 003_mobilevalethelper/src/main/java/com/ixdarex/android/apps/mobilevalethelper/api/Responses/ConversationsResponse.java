/*
 * Top-level conversations reply; each entry may hold the result of one of several conversation
 * calls.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConversationsResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<ConversationsResponseDetails> responses = null;

}
