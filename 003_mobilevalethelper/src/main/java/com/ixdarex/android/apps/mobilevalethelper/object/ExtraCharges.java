/*
 * Holds one extra charge with its name, code and description, and its price and tax as floats, all
 * mapped from JSON by Gson. Missing numbers stay zero.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class ExtraCharges extends BaseObject{
    @SerializedName("name")
    public String name = null;

    @SerializedName("tax")
    public float tax = 0;

    @SerializedName("price")
    public float price = 0;

    @SerializedName("code")
    public String code = null;

    @SerializedName("description")
    public String description = null;


    public ExtraCharges() {

    }
}
