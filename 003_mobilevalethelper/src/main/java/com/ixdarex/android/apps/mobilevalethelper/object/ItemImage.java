package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class ItemImage
{
    @SerializedName("url")
    public String url = null;
    @SerializedName("isPopup")
    public boolean isPopup = false;
    @SerializedName("isBackground")
    public boolean isBackground = false;

    public ItemImage()
    {

    }
    /**
     * Copies all three fields from item, which must not be null.
     */
    public ItemImage(ItemImage item)
    {
        url = item.url;
        isPopup = item.isPopup;
        isBackground = item.isBackground;
    }
}
