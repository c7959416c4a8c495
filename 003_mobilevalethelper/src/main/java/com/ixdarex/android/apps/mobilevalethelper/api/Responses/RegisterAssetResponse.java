package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope whose responses each wrap one asset registration result.
 */
public class RegisterAssetResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<RegisterAssetResponseDetails> responses = null;

}
