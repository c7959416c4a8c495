/*
 * Package-private Gson model of an opening day, holding its code and name.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

class OpeningDay
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("name")
    public String name = null;
}
