package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the order history payload to the common succeeded and error fields.
 */
public class OrderHistoryResponseDetailsGetOrders extends BaseResponseDetails {

	@SerializedName("content")
	public OrderHistoryResponseDetailsGetOrdersContent content = null;

}
