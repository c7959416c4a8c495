/*
 * A catalog category mapped from JSON, holding subcategories, header text, layout hints, codes and
 * a display order. Two fields, internalCount and categoryItems, have no @SerializedName. Every
 * field starts at null, zero or false in the constructor, so Gson leaves those defaults in place
 * for any key the JSON lacks.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category extends BaseObject{

    @SerializedName("subCategories")
    public ArrayList<SubCategory> subCategories;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("headerTitle")
    public String headerTitle;

    @SerializedName("headerBody")
    public String headerBody;

    @SerializedName("type")
    public String type;

    @SerializedName("displayOrder")
    public int displayOrder;

    @SerializedName("externalUrl")
    public String externalUrl;

    @SerializedName("gridFormat")
    public String gridFormat;

    @SerializedName("fbDisplayType")
    public String fbDisplayType;

    @SerializedName("name")
    public String name;

    @SerializedName("relatedItemsTitle")
    public String relatedItemsTitle;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("sectionCode")
    public String sectionCode;

    @SerializedName("code")
    public String code;

    /**
     * This is read from JSON like the other fields, but it is a plain public boolean that other
     * code can also change after parsing.
     */
    @SerializedName("expanded")
    public boolean expanded;

    public int internalCount;

    /**
     * This is separate from subCategories and, like internalCount, has no fixed JSON key. It stays
     * null until something assigns it.
     */
    public ArrayList<CategoryItem> categoryItems;

    public Category() {
        subCategories = null;
        categoryItems = null;
        imageUrl = null;
        headerTitle = null;
        headerBody = null;
        type = null;
        displayOrder = 0;
        externalUrl = null;
        gridFormat = null;
        fbDisplayType = null;
        name = null;
        relatedItemsTitle = null;
        updateDate = null;
        sectionCode = null;
        code = null;
        expanded = false;
        internalCount = 0;
    }
}
