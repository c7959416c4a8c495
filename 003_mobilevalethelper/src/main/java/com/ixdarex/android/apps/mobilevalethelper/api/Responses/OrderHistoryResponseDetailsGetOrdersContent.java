package com.ixdarex.android.apps.mobilevalethelper.api.Responses;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.OrderHistoryItem;

import java.util.ArrayList;

/**
 * The guest's orders; stays null when the key is missing.
 */
public class OrderHistoryResponseDetailsGetOrdersContent extends BaseObject {

	@SerializedName("orders")
	public ArrayList<OrderHistoryItem> orders = null;

}
