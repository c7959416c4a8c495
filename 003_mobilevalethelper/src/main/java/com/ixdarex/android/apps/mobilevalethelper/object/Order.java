/*
 * Gson model of an order's id, outlet code and total.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class Order
{
    @SerializedName("id")
    public int id = 0;
    @SerializedName("outletCode")
    public String outletCode = null;
    @SerializedName("total")
    public float total = 0;
}
