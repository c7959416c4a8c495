package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the outlet list payload to the common succeeded and error fields.
 */
public class OutletsResponseDetailsOutlets extends BaseResponseDetails {

	@SerializedName("content")
	public OutletsResponseDetailsOutletsContent content = null;

}
