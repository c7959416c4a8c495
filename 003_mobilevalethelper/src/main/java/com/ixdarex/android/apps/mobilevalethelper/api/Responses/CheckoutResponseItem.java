/*
 * One checkout result entry, holding the "checkOut" outcome.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class CheckoutResponseItem {

	@SerializedName("checkOut")
	public CheckOut checkOut;

}
