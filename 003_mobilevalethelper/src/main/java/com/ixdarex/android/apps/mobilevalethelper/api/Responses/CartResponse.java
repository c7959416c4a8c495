/*
 * Top-level cart reply: the shared session and status fields plus a list of per-call results.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<CartResponseDetails> responses = null;


}
