/*
 * Holds one item button as mapped from JSON by Gson, with a package-private copy constructor that
 * CategoryItem uses when it copies its button list.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class CategoryItemButton extends BaseObject
{

    @SerializedName("name")
    public String name = null;

    @SerializedName("size")
    public String size = null;

    @SerializedName("displayOrder")
    public int displayOrder = 0;

    @SerializedName("type")
    public String type = null;

    @SerializedName("parameter")
    public String parameter = null;

    @SerializedName("showUrl")
    public boolean showUrl = false;

    @SerializedName("code")
    public String code = null;

    public CategoryItemButton() {}

    /**
     * Copies name, size, type, parameter and code. displayOrder and showUrl are not taken from the
     * source and become 0 and false.
     */
    CategoryItemButton (CategoryItemButton button) {
        this.name = button.name;
        this.size = button.size;
        this.displayOrder = 0;
        this.type = button.type;
        this.parameter = button.parameter;
        this.showUrl = false;
        this.code = button.code;
    }

}
