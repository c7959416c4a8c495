package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "addItemsToBasketAsync" key, or null when that key is absent.
 */
public class OutletAddItemsToBasketResponseDetails {

	@SerializedName("addItemsToBasketAsync")
	public OutletAddItemsToBasketResponseDetailsBasket addItemsToBasketAsync = null;

}
