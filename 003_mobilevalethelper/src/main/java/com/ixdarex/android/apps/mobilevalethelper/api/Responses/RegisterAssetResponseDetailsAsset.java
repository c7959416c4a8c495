package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the asset registration payload to the common succeeded and error fields.
 */
public class RegisterAssetResponseDetailsAsset extends BaseResponseDetails {

	@SerializedName("content")
	public RegisterAssetResponseDetailsAssetContent content = null;

}
