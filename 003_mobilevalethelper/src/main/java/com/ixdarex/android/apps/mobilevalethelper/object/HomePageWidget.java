/*
 * Holds one home page widget as mapped from JSON by Gson. It carries the widget's text, link,
 * action, position, size and any banners it shows.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomePageWidget extends BaseObject
{

    /**
     * Its value is capitalised, unlike HomePageBanner's section constant.
     */
    public static final String ACTION_TYPE_SECTION = "Section";

    @SerializedName("name")
    public String name = null;

    @SerializedName("displayName")
    public String displayName = null;

    @SerializedName("size")
    public int size = 0;

    @SerializedName("code")
    public String code = null;

    @SerializedName("widgetType")
    public String widgetType = null;

    @SerializedName("body")
    public String body = null;

    @SerializedName("linkText")
    public String linkText = null;

    @SerializedName("icon")
    public String icon = null;

    @SerializedName("url")
    public String url = null;

    @SerializedName("actionType")
    public String actionType = null;

    @SerializedName("actionParameter")
    public String actionParameter = null;

    @SerializedName("actionUrlParameter")
    public String actionUrlParameter = null;

    @SerializedName("outletCode")
    public String outletCode;

    @SerializedName("posX")
    public int posX = 0;

    @SerializedName("posY")
    public int posY = 0;

    @SerializedName("width")
    public int width = 0;

    @SerializedName("height")
    public int height = 0;

    /**
     * Stays true when the JSON omits it, because Gson builds through the no-argument constructor
     * and so keeps field initializers.
     */
    @SerializedName("autoPosition")
    public boolean autoPosition = true;

    @SerializedName("sortOrder")
    public int sortOrder = 0;

    /**
     * Null rather than empty when the JSON has no banners.
     */
    @SerializedName("banners")
    public ArrayList<HomePageBanner> banners = null;

    public HomePageWidget() {
    }

}
