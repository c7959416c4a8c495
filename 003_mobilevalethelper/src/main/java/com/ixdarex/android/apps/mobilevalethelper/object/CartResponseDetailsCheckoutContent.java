/*
 * The checkout result lists: items that were unavailable and orders that were created. Each list
 * stays null when the JSON omits it.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartResponseDetailsCheckoutContent {

    @SerializedName("unavailableItems")
    public ArrayList<UnavailableItem> unavailableItems;

    @SerializedName("orders")
    public ArrayList<Order> orders;

    public CartResponseDetailsCheckoutContent() {
        unavailableItems = null;
        orders = null;
    }
}
