package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "getOutlets" key, or null when that key is absent.
 */
public class OutletsResponseDetails {

	@SerializedName("getOutlets")
	public OutletsResponseDetailsOutlets getOutlets = null;

}
