/*
 * Settings outcome wrapping the hotel settings payload under "content".
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class HotelCMSSettings extends BaseResponseDetails {

	@SerializedName("content")
	public HotelCMSSettingsContent content = null;

}
