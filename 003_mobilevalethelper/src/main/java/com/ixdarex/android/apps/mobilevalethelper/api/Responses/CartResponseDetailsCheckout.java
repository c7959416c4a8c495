/*
 * Checkout outcome: a success flag plus the content payload, which may be null when absent.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

public class CartResponseDetailsCheckout {

	@SerializedName("succeeded")
	public boolean succeeded;

	@SerializedName("content")
	public CartResponseDetailsCheckoutContent content;

}
