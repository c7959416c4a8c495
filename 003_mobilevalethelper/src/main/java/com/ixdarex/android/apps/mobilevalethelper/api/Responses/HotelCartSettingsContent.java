/*
 * Cart flags read from JSON; each one defaults to false when its key is missing from the reply.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class HotelCartSettingsContent extends BaseObject {

	@SerializedName("fastCheckout")
	public boolean fastCheckout = false;

	@SerializedName("allowPinSetting")
	public boolean allowPinSetting = false;

	@SerializedName("enableDeliverLater")
	public boolean enableDeliverLater = false;

}
