/*
 * Gson model of a message centre: its name, its total and unread counts, and an image link.
 * selected has no SerializedName, so Gson would use the field name as its key.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class HotelMessageCentre
{
    @SerializedName("name")
    public String name = null;
    @SerializedName("count")
    public int count = 0;
    @SerializedName("unread")
    public int unread = 0;
    @SerializedName("imageURL")
    public String imageURL;
    public boolean selected = false;

    /**
     * Sets only name and count; unread stays 0 and imageURL stays null.
     */
    public HotelMessageCentre(String name, int count)
    {
        this.name = name;
        this.count = count;
    }
}
