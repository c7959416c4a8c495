/*
 * Top-level home-page reply; each entry may hold either of two home-page results.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomePageResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<HomePageResponseDetails> responses = null;

}
