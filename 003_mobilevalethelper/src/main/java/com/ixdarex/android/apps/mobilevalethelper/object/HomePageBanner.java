/*
 * Holds one home page banner as mapped from JSON by Gson. It carries the banner's content, image
 * sources and colours, and an action described by bannerActionType with its parameters.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class HomePageBanner extends BaseObject
{

    /**
     * Lower-case values for bannerActionType. HomePageWidget's section constant is capitalised
     * instead, so the two strings are not equal.
     */
    public static final String ACTION_TYPE_ITEM = "item";
    public static final String ACTION_TYPE_CATEGORY = "category";
    public static final String ACTION_TYPE_SECTION = "section";
    public static final String ACTION_TYPE_URL = "url";

    /**
     * No field has an initializer, so anything absent from the JSON stays null or false.
     */
    @SerializedName("name")
    public String name;

    @SerializedName("html")
    public String html;

    @SerializedName("bannerActionType")
    public String bannerActionType;

    @SerializedName("outletCode")
    public String outletCode;

    @SerializedName("actionParameter")
    public String actionParameter;

    @SerializedName("actionUrlParameter")
    public String actionUrlParameter;

    @SerializedName("hasImage")
    public boolean hasImage;

    @SerializedName("imageSrc")
    public String imageSrc;

    @SerializedName("imageAmazonSrc")
    public String imageAmazonSrc;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("adTag")
    public String adTag;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("bannerType")
    public String bannerType;

    @SerializedName("bannerSourceType")
    public String bannerSourceType;

    @SerializedName("showAdvertisingLabel")
    public boolean showAdvertisingLabel;


    public HomePageBanner() {
    }

}
