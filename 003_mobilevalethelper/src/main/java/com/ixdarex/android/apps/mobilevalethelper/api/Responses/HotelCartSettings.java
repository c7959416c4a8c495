/*
 * Cart settings outcome wrapping the cart flags payload under "content".
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class HotelCartSettings extends BaseResponseDetails {

	@SerializedName("content")
	public HotelCartSettingsContent content = null;

}
