/*
 * Gson model of one chosen modifier option with its price and parent modifier code.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class OrderItemModifierOption
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("name")
    public String name = null;
    @SerializedName("price")
    public float price = 0;
    @SerializedName("orderItemModifierCode")
    public String orderItemModifierCode = null;
}
