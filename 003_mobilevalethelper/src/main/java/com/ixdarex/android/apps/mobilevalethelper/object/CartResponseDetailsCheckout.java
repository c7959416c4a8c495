/*
 * The checkout reply: a success flag plus content. The content field uses the class from the
 * api.Responses package, fully qualified, not the same-named class in this package.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class CartResponseDetailsCheckout {

    @SerializedName("succeeded")
    public boolean succeeded;

    @SerializedName("content")
    public com.ixdarex.android.apps.mobilevalethelper.api.Responses.CartResponseDetailsCheckoutContent content;

    public CartResponseDetailsCheckout() {
        succeeded = false;
        content = null;
    }
}
