/*
 * Profile outcome carrying its own success and error fields. These match those of
 * BaseResponseDetails, but this class does not extend it, so it cannot be handled as that type.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class GuestProfileResponseDetailsProfile {

	@SerializedName("succeeded")
	public boolean succeeded;

	@SerializedName("content")
	public GuestProfileResponseDetailsProfileContent content;

	@SerializedName("errorCode")
	public String errorCode = null;

	@SerializedName("areaError")
	public String areaError = null;

}
