/*
 * Gson body for a cart request. It carries the session token, the chosen category items and a
 * checkout object, all null until assigned. justValidateDeliveryTime is a primitive, so Gson
 * always writes it, false by default.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.CartCategoryItem;
import com.ixdarex.android.apps.mobilevalethelper.object.CartCheckout;

import java.util.ArrayList;

public class CartRequestDetails extends BaseObject {
    @SerializedName("sessionToken")
    public String sessionToken = null;

    @SerializedName("justValidateDeliveryTime")
    public boolean justValidateDeliveryTime = false;

    @SerializedName("categoryItems")
    public ArrayList<CartCategoryItem> categoryItems = null;

    @SerializedName("checkout")
    public CartCheckout checkout = null;
}
