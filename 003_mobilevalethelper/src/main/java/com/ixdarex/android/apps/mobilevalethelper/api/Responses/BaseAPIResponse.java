/*
 * Carries the fields every top-level API reply shares, which Gson fills from the reply's JSON; the
 * typed response classes extend it and add their own "responses" list.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class BaseAPIResponse extends BaseObject {

	@SerializedName("sessionToken")
	public String sessionToken = null;

	@SerializedName("responsesIncluded")
	public String responsesIncluded = null;

	@SerializedName("status")
	public String status = null;

}
