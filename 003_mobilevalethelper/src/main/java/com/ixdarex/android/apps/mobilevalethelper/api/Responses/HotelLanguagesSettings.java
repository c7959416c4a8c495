package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the language settings payload to the common succeeded and error fields.
 */
public class HotelLanguagesSettings extends BaseResponseDetails {

	@SerializedName("content")
	public HotelLanguagesSettingsContent content = null;

}
