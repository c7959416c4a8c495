/*
 * Gson model of one extra field a non-verified guest fills in: its name, whether it is mandatory,
 * and the entered value.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class NonVerifiedGuestField
{
    @SerializedName("name")
    public String name = null;
    @SerializedName("isMandatory")
    public boolean isMandatory = false;
    @SerializedName("value")
    public String value = null;
}
