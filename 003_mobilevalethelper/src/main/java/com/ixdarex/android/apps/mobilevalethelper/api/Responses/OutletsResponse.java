package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one outlet list result.
 */
public class OutletsResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletsResponseDetails> responses = null;

}
