package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one sections result.
 */
public class SectionsResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<SectionsResponseDetails> responses = null;

}
