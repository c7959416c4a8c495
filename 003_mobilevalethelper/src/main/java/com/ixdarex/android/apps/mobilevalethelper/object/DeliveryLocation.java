/*
 * Holds one delivery location. Gson fills areaCode with whatever JSON value type arrives.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class DeliveryLocation
{

    @SerializedName("code")
    public String code = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("areaCode")
    public Object areaCode;

}
