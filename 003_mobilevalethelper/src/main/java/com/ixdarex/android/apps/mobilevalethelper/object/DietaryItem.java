/*
 * Wraps a single integer dietary type, set by the constructor or by Gson.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class DietaryItem
{
    @SerializedName("type")
    public int type = 0;
    public DietaryItem(int type){
        this.type = type;
    }
}
