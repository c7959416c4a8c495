/*
 * Holds one home page quick-launch entry, read from JSON by Gson or built in code. Each entry gets
 * a random UUID string as its id.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class HomePageQuickLaunch extends BaseObject
{

    @SerializedName("id")
    public String id = UUID.randomUUID().toString();

    /**
     * Default order when none is given. The four-argument constructor keeps this value.
     */
    @SerializedName("displayOrder")
    public int displayOrder = 99;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("actionType")
    public String actionType;

    @SerializedName("outletCode")
    public String outletCode;

    @SerializedName("actionParameter")
    public String actionParameter;

    @SerializedName("imageCode")
    public String imageCode;

    @SerializedName("selected")
    public boolean selected = false;

    @SerializedName("count")
    public int count = 0;

    public HomePageQuickLaunch() {}

    public HomePageQuickLaunch(int displayOrder, String name, String type, String actionType, String actionParameter, String iconCode, boolean selected, int count) {
        this.id = UUID.randomUUID().toString();
        this.displayOrder = displayOrder;
        this.name = name;
        this.type = type;
        this.actionType = actionType;
        this.actionParameter = actionParameter;
        this.imageCode = iconCode;
        this.selected = selected;
        this.count = count;
    }

    /**
     * Leaves actionParameter and outletCode null, selected false and count 0.
     */
    public HomePageQuickLaunch(String name, String type, String actionType, String iconCode) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.type = type;
        this.actionType = actionType;
        this.imageCode = iconCode;
    }
}
