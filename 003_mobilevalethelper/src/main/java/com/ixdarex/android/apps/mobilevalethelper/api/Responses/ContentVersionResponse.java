/*
 * Top-level content-version reply; its entries each wrap a content-version result with shared
 * outcome fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentVersionResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<ContentVersionResponseDetails> responses = null;

}
