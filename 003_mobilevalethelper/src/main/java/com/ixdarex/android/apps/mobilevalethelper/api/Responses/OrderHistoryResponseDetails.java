package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Result under the "getOrders" key, or null when that key is absent.
 */
public class OrderHistoryResponseDetails {

	@SerializedName("getOrders")
	public OrderHistoryResponseDetailsGetOrders getOrders = null;

}
