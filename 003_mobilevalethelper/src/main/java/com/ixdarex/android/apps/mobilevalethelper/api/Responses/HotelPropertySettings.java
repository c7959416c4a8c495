package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the property settings payload to the common succeeded and error fields.
 */
public class HotelPropertySettings extends BaseResponseDetails {

	@SerializedName("content")
	public HotelPropertySettingsContent content = null;

}
