package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the basket payload to the common succeeded and error fields.
 */
public class OutletAddItemsToBasketResponseDetailsBasket extends BaseResponseDetails {

	@SerializedName("content")
	public BasketContent content = null;

}
