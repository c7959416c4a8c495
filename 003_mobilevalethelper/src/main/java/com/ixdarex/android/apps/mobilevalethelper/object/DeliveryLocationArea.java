/*
 * Groups delivery locations under one area that has its own delivery charge, all mapped from JSON
 * by Gson. A missing list stays null.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliveryLocationArea
{

    @SerializedName("code")
    public String code = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("deliveryCharge")
    public float deliveryCharge = 0;

    @SerializedName("deliveryLocations")
    public ArrayList<DeliveryLocation> deliveryLocations = null;


}
