/*
 * Gson model of one language choice: its codes, display name, and whether it is the default or is
 * written right to left.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class Language extends BaseObject
{
    @SerializedName("code")
    public String code = null;
    @SerializedName("name")
    public String name = null;
    @SerializedName("isDefault")
    public boolean isDefault = false;
    @SerializedName("rightToLeft")
    public boolean rightToLeft = false;
    @SerializedName("imageCode")
    public String imageCode = null;
    @SerializedName("isoCode")
    public String isoCode = null;
}
