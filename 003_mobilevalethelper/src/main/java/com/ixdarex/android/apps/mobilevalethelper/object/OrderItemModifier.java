/*
 * Gson model of a modifier applied to an order item, with its chosen options.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderItemModifier
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("name")
    public String name = null;
    @SerializedName("orderItemCode")
    public String orderItemCode = null;
    @SerializedName("options")
    public ArrayList<OrderItemModifierOption> options = null;
}
