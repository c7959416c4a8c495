/*
 * One cart result entry, wrapping the outcome of a "checkout" call.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class CartResponseDetails {

	@SerializedName("checkout")
	public CartResponseDetailsCheckout checkout;

}
