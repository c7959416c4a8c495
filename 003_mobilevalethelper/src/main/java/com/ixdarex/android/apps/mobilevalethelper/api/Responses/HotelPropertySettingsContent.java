/*
 * Gson fills these fields by their serialized names from the property settings JSON. A key missing
 * from the JSON leaves its initializer in place, so absent coordinates read 0 and absent strings
 * null. Like the other content types here, it extends BaseObject.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

/**
 * Property settings. numberOfDecimals stays -1 when the key is missing; the reader makes it 2.
 */
public class HotelPropertySettingsContent extends BaseObject {

	@SerializedName("hotelName")
	public String hotelName = null;

	@SerializedName("hotelCityName")
	public String hotelCityName = null;

	@SerializedName("latitude")
	public double latitude = 0;

	@SerializedName("longitude")
	public double longitude = 0;

	@SerializedName("currencySymbol")
	public String currencySymbol = null;

	@SerializedName("timezone")
	public String timezone = null;

	@SerializedName("numberOfDecimals")
	public int numberOfDecimals = -1;

	@SerializedName("metricsFormat")
	public String metricsFormat = null;

}
