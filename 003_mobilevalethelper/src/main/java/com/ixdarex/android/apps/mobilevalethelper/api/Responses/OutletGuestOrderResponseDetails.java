package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Verified and non-verified orders share one result shape; only the key of the call made is set.
 */
public class OutletGuestOrderResponseDetails {

	@SerializedName("placeVerifiedGuestOrderAsync")
	public OutletGuestOrderResponseDetailsOrder placeVerifiedGuestOrderAsync = null;

	@SerializedName("placeNonVerifiedGuestOrderAsync")
	public OutletGuestOrderResponseDetailsOrder placeNonVerifiedGuestOrderAsync = null;

}
