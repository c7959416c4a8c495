/*
 * One cart line: an item code, a quantity and its chosen options. Options stay null, not empty,
 * when the JSON omits them.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartCategoryItem{

    @SerializedName("itemCode")
    public String itemCode;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("options")
    public ArrayList<CartCategoryItemOption> options;

    public CartCategoryItem() {
        itemCode = null;
        quantity = 0;
        options = null;
    }

}
