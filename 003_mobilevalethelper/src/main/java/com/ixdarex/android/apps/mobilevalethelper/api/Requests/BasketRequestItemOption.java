/*
 * Option entry that adds a posItemCode string to the inherited modifierCode and optionCode pair.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;

public class BasketRequestItemOption extends ServiceRequestItemOption {

    @SerializedName("posItemCode")
    public String posItemCode = null;
}
