package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "addAsset" key, or null when that key is absent.
 */
public class RegisterAssetResponseDetails {

	@SerializedName("addAsset")
	public RegisterAssetResponseDetailsAsset addAsset = null;

}
