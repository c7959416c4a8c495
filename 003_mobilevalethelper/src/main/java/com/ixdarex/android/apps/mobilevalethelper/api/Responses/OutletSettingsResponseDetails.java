package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "getOutletSettings" key, the same shape as in the settings response.
 */
public class OutletSettingsResponseDetails {

	@SerializedName("getOutletSettings")
	public HotelOutletSettings getOutletSettings = null;

}
