/*
 * Plain data holder whose four fields Gson maps to the JSON keys code, name, orderItemCode and
 * options; each stays null until deserialization fills it.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderItemSubModifier {
    @SerializedName("code")
    public String code = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("orderItemCode")
    public String orderItemCode = null;

    @SerializedName("options")
    public ArrayList<OrderItemModifierOption> options = null;
}
