/*
 * Payload of a checkout, split into items that could not be ordered and the orders that were
 * placed. Both lists stay null, not empty, when their key is missing, so readers must null-check.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.Order;
import com.ixdarex.android.apps.mobilevalethelper.object.UnavailableItem;

import java.util.ArrayList;

public class CartResponseDetailsCheckoutContent {

	@SerializedName("unavailableItems")
	public ArrayList<UnavailableItem> unavailableItems = null;

	@SerializedName("orders")
	public ArrayList<Order> orders = null;
}
