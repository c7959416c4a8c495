package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each hold initialiseSession or initialiseSessionByAsset.
 */
public class SessionInitialiseResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<SessionInitialiseResponseDetails> responses = null;

}
