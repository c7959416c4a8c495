package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one outlet settings result.
 */
public class OutletSettingsResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<OutletSettingsResponseDetails> responses = null;

}
