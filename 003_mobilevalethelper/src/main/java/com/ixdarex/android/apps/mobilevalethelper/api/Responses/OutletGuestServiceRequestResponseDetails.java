package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Verified and non-verified requests share one result shape; only the key of the call made is set.
 */
public class OutletGuestServiceRequestResponseDetails {

	@SerializedName("placeVerifiedGuestServiceRequestAsync")
	public OutletGuestServiceRequestResponseDetailsServiceRequest placeVerifiedGuestServiceRequestAsync = null;

	@SerializedName("placeNonVerifiedGuestServiceRequestAsync")
	public OutletGuestServiceRequestResponseDetailsServiceRequest placeNonVerifiedGuestServiceRequestAsync = null;

}
