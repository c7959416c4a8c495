package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

/**
 * The device's registration to a room. Stored as JSON, so it extends BaseObject.
 */
public class RegisterAssetResponseDetailsAssetContent extends BaseObject {

	@SerializedName("propertyCode")
	public String propertyCode = null;

	@SerializedName("assetKey")
	public String assetKey = null;

	@SerializedName("assetId")
	public String assetId = null;

	@SerializedName("roomNumber")
	public String roomNumber = null;

}
