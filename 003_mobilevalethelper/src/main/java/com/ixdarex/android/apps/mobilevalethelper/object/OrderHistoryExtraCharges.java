/*
 * Gson model of an extra charge in order history. It has a flat and a percentage amount, and its
 * price is held as a string.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryExtraCharges
{
    @SerializedName("description")
    public String description = null;
    @SerializedName("flat")
    public float flat = 0;
    @SerializedName("percentage")
    public float percentage = 0;
    @SerializedName("price")
    public String price = null;
}
