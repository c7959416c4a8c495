/*
 * One option choice on a cart item. Its JSON keys are the capitalized "Code" and "Value", unlike
 * the camelCase keys elsewhere, so those names must stay as they are.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class CartCategoryItemOption {

    @SerializedName("Code")
    public String code;

    @SerializedName("Value")
    public String value;

    public CartCategoryItemOption() {
        code = null;
        value = null;
    }

}
