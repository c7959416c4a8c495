/*
 * Gson body for a basket request. It holds the session token, delivery location and type, the
 * delivery timing fields and a list of basket items. deliverLater is carried as a string, not a
 * boolean. isDeliveryDateTimeUtc is a primitive, so Gson always writes it, false unless set. items
 * starts null, unlike the pre-filled options list of ServiceRequestItem.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

import java.util.ArrayList;

public class BasketRequestDetails extends BaseObject {
    @SerializedName("sessionToken")
    public String sessionToken = null;

    @SerializedName("deliveryLocationCode")
    public String deliveryLocationCode = null;

    @SerializedName("deliveryType")
    public String deliveryType = null;

    @SerializedName("deliverLater")
    public String deliverLater = null;

    @SerializedName("isDeliveryDateTimeUtc")
    public boolean isDeliveryDateTimeUtc = false;

    @SerializedName("deliveryDateTime")
    public String deliveryDateTime = null;

    @SerializedName("items")
    public ArrayList<BasketRequestItem> items = null;
}
