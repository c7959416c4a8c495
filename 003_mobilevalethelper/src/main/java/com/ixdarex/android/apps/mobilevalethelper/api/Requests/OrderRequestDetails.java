/*
 * Order placement body that refers to an existing basket by basketCode. It adds delivery time, a
 * comment, the guest count and payment details. Gson always writes numberOfGuests and paymentType
 * because they are primitives.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;
import com.ixdarex.android.apps.mobilevalethelper.object.PaymentType;

public class OrderRequestDetails extends BaseObject {
    @SerializedName("sessionToken")
    public String sessionToken = null;

    @SerializedName("basketCode")
    public String basketCode = null;

    @SerializedName("deliveryDateTime")
    public String deliveryDateTime = null;

    @SerializedName("isDeliveryDateTimeUtc")
    public boolean isDeliveryDateTimeUtc = false;

    @SerializedName("comment")
    public String comment = null;

    @SerializedName("numberOfGuests")
    public int numberOfGuests = 0;

    /**
     * Payment type travels as an int constant taken from PaymentType, with PaymentType.Open as the
     * default.
     */
    @SerializedName("paymentType")
    public int paymentType = PaymentType.Open;

    @SerializedName("paymentReferenceNumber")
    public String paymentReferenceNumber = null;

    /**
     * A free-form JsonObject, so arbitrary form fields pass through as a nested JSON object
     * without a fixed class.
     */
    @SerializedName("orderFormDetailsDictionary")
    public JsonObject orderFormDetailsDictionary = null;
}
