package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the outlet settings payload to the common succeeded and error fields.
 */
public class HotelOutletSettings extends BaseResponseDetails {

	@SerializedName("content")
	public HotelOutletSettingsContent content = null;

}
