/*
 * Checkout details for a cart: pin, comment, number of guests and delivery time. The delivery time
 * is kept as a String, and a separate flag says whether that time is UTC, since the string alone
 * does not show it.
 */
package com.ixdarex.android.apps.mobilevalethelper.object;

import com.google.gson.annotations.SerializedName;

public class CartCheckout extends BaseObject{

    @SerializedName("pin")
    public String pin;

    @SerializedName("comment")
    public String comment;

    @SerializedName("numberOfGuests")
    public int numberOfGuests;

    @SerializedName("deliveryDateTime")
    public String deliveryDateTime;

    @SerializedName("isDeliveryDateTimeUtc")
    public boolean isDeliveryDateTimeUtc;

    public CartCheckout() {
        pin = null;
        comment = null;
        numberOfGuests = 0;
        deliveryDateTime = null;
        isDeliveryDateTimeUtc = false;
    }
}
