/*
 * Top-level forecast reply; each entry wraps one forecast result with the shared outcome fields.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForecastResponse extends BaseAPIResponse {

	@SerializedName("responses")
	public ArrayList<ForecastResponseDetails> responses = null;

}
