/*
 * Single-item service request body. It has the same delivery type, location and timing fields as
 * BasketRequestDetails, plus a guest count, a free-form form dictionary and one ServiceRequestItem
 * instead of a list.
 */
package com.ixdarex.android.apps.mobilevalethelper.api.Requests;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixdarex.android.apps.mobilevalethelper.object.BaseObject;

public class ServiceRequestDetails extends BaseObject {
    @SerializedName("sessionToken")
    public String sessionToken = null;

    @SerializedName("deliveryType")
    public String deliveryType = null;

    @SerializedName("deliveryLocationCode")
    public String deliveryLocationCode = null;

    @SerializedName("deliverLater")
    public String deliverLater = null;

    @SerializedName("deliveryDateTime")
    public String deliveryDateTime = null;

    @SerializedName("isDeliveryDateTimeUtc")
    public boolean isDeliveryDateTimeUtc = false;

    @SerializedName("numberOfGuests")
    public int numberOfGuests = 0;

    @SerializedName("orderFormDetailsDictionary")
    public JsonObject orderFormDetailsDictionary = null;

    /**
     * Holds one item, not a list; a BasketRequestItem fits here since it extends
     * ServiceRequestItem.
     */
    @SerializedName("item")
    public ServiceRequestItem item = null;
}
